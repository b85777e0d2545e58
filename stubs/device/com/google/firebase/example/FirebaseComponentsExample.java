// Example host for the Firebase component pieces com.google.firebase.{heartbeatinfo,platforminfo} under
// Robolectric: Firebase's component runtime builds the heartbeat info and the user agent from their components,
// handing them the app's Context and the instances of every set component they ask for, and it prints what they
// answer.
// Run: mvn -q test -Dtest=FirebaseComponentsExample
package com.google.firebase.example;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsExample {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() {
        HeartBeatInfo heartBeat = create(context, HeartBeatInfo.class,
                Collections.<Component<?>>singletonList(DefaultHeartBeatInfo.component()));
        print("fire-iid, first call of the day", heartBeat.getHeartBeatCode("fire-iid"));
        print("fire-fcm, second SDK", heartBeat.getHeartBeatCode("fire-fcm"));
        print("fire-iid, repeat", heartBeat.getHeartBeatCode("fire-iid"));

        moveStoredDayBack(context);
        print("fire-iid, stored day moved back one", heartBeat.getHeartBeatCode("fire-iid"));
        print("fire-fcm, stored day moved back one", heartBeat.getHeartBeatCode("fire-fcm"));

        List<Component<?>> components = Arrays.asList(
                LibraryVersionComponent.create("fire-core", "20.0.0"),
                LibraryVersionComponent.fromContext("fire-app", Context::getPackageName),
                DefaultUserAgentPublisher.component());
        UserAgentPublisher userAgent = create(context, UserAgentPublisher.class, components);
        System.out.println("user agent -> " + userAgent.getUserAgent());
    }

    private static void print(String label, HeartBeatInfo.HeartBeat heartBeat) {
        System.out.println("heartbeat " + label + " -> " + heartBeat + " (" + heartBeat.getCode() + ")");
    }

    /** Moves every stored heartbeat day back by one, as if the last heartbeats were sent yesterday. */
    public static void moveStoredDayBack(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> sent : preferences.getAll().entrySet()) {
            editor.putLong(sent.getKey(), (Long) sent.getValue() - TimeUnit.DAYS.toMillis(1));
        }
        editor.commit();
    }

    /**
     * The container's part, done by Firebase's own component runtime: it holds the app's Context and the given
     * components, and builds the one that provides anInterface. Like every container, it refuses an interface
     * that the component did not declare as a dependency.
     */
    public static <T> T create(Context context, Class<T> anInterface, List<Component<?>> components) {
        List<Component<?>> all = new ArrayList<>(components);
        all.add(Component.of(context, Context.class));
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.<ComponentRegistrar>emptyList(),
                all.toArray(new Component<?>[0]));
        return runtime.get(anInterface);
    }
}
