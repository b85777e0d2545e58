package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.r.b_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f_2 {
    private b_2<g_2> a;

    /**
     * Threads get a fixed name so heartbeat work can be picked out among the app's threads.
     */
    private static final ThreadFactory b =
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "heartbeat-information-executor");
                }
            };

    private d_2(
            Context applicationContext,
            Set<e_2> heartBeatRegistrars) {
        // The pool has no core threads and at most one thread, with an unbounded queue. Tasks
        // therefore run one at a time, and an idle thread exits after 30 seconds.
        this(
                new Lazy<>(
                        () -> g_2.a(applicationContext)),
                heartBeatRegistrars,
                new ThreadPoolExecutor(
                        0 /* core thread pool size */,
                        1 /* max thread pool size */,
                        30L /* keep-alive time */,
                        TimeUnit.SECONDS /* keep-alive unit */,
                        new LinkedBlockingQueue<Runnable>() /* work queue */,
                        b));
    }

    d_2(
            b_2<g_2> storageProvider,
            Set<e_2> heartBeatRegistrars,
            Executor backgroundExecutor) {
        this.a = storageProvider;
    }

    @Override
    public f_2.a_2 a(String heartBeatTag) {
        // Both checks share one timestamp, so they judge the same instant.
        long now = System.currentTimeMillis();
        // Both checks are evaluated before any branching, so each runs whatever the other returns.
        boolean sdkHeartBeatAvailable =
                a.get().a(heartBeatTag, now);
        boolean globalHeartBeatAvailable = a.get().a(now);

        // Both true gives COMBINED, only the global check gives GLOBAL, only the SDK check gives
        // SDK, and neither gives NONE.
        if (sdkHeartBeatAvailable && globalHeartBeatAvailable) {
            return f_2.a_2.COMBINED;
        } else if (globalHeartBeatAvailable) {
            return f_2.a_2.GLOBAL;
        } else if (sdkHeartBeatAvailable) {
            return f_2.a_2.SDK;
        }

        return f_2.a_2.NONE;
    }

    /**
     * Registers this class as the f_2 component. It requires a Context and the set of e_2
     * registrars, which the factory passes to the private constructor.
     */
    public static Component<f_2> a() {
        return Component.a(f_2.class)
                .add(Dependency.d(Context.class))
                .add(Dependency.e(e_2.class))
                .factory(
                        container ->
                                new d_2(
                                        container.a(Context.class), container.b(e_2.class)))
                .a();
    }
}
