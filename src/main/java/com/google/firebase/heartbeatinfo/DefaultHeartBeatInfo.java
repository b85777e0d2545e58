/*
 * Answers which heartbeat is due for an SDK tag by asking HeartBeatInfoStorage two questions at
 * the same instant and folding both answers into one HeartBeat value. The component factory
 * supplies the Context and the HeartBeatConsumer set to the private constructor. That constructor
 * wraps the storage lookup in a Lazy, builds a one-thread executor and delegates to the
 * package-private constructor, which keeps the storage provider.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private Provider<HeartBeatInfoStorage> storageProvider;

    private static final ThreadFactory THREAD_FACTORY =
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "heartbeat-information-executor");
                }
            };

    private DefaultHeartBeatInfo(
            Context applicationContext,
            Set<HeartBeatConsumer> consumers) {
        // The Lazy puts off HeartBeatInfoStorage.getInstance until the first heartbeat query. The
        // executor has no core threads, one thread at most and an unbounded queue, so it runs
        // queued tasks one at a time on a single thread that stops after 30 idle seconds.
        this(
                new Lazy<>(
                        () -> HeartBeatInfoStorage.getInstance(applicationContext)),
                consumers,
                new ThreadPoolExecutor(
                        0 /* core thread pool size */,
                        1 /* max thread pool size */,
                        30L /* keep-alive time */,
                        TimeUnit.SECONDS /* keep-alive unit */,
                        new LinkedBlockingQueue<Runnable>() /* work queue */,
                        THREAD_FACTORY));
    }

    DefaultHeartBeatInfo(
            Provider<HeartBeatInfoStorage> storageProvider,
            Set<HeartBeatConsumer> consumers,
            Executor backgroundExecutor) {
        this.storageProvider = storageProvider;
    }

    @Override
    public HeartBeat getHeartBeatCode(String heartBeatTag) {
        // One timestamp feeds both checks so the SDK and global decisions are judged against the
        // same moment.
        long now = System.currentTimeMillis();
        boolean sdkHeartBeatAvailable =
                storageProvider.get().shouldSendSdkHeartBeat(heartBeatTag, now);
        boolean globalHeartBeatAvailable = storageProvider.get().shouldSendGlobalHeartBeat(now);

        // Both due gives COMBINED (code 3); otherwise GLOBAL is checked before SDK, and neither
        // due gives NONE (code 0).
        if (sdkHeartBeatAvailable && globalHeartBeatAvailable) {
            return HeartBeat.COMBINED;
        } else if (globalHeartBeatAvailable) {
            return HeartBeat.GLOBAL;
        } else if (sdkHeartBeatAvailable) {
            return HeartBeat.SDK;
        }

        return HeartBeat.NONE;
    }

    /**
     * Registers this class as the HeartBeatInfo component. It requires a Context and the set of
     * HeartBeatConsumer instances, which the factory passes to the private constructor.
     */
    public static Component<HeartBeatInfo> component() {
        return Component.builder(HeartBeatInfo.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(HeartBeatConsumer.class))
                .factory(
                        container ->
                                new DefaultHeartBeatInfo(
                                        container.get(Context.class), container.setOf(HeartBeatConsumer.class)))
                .build();
    }
}
