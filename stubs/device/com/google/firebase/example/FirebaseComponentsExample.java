// Example host for the Firebase component pieces com.google.firebase.{q,t} under Robolectric: it does the
// component runtime's part (builds the heartbeat registrar and the user agent from their components, handing
// them the app's Context and the instances of every set component they ask for) and prints what they answer.
// Run: mvn -q test -Dtest=FirebaseComponentsExample
package com.google.firebase.example;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.q.f_2;
import com.google.firebase.t.h_2;
import com.google.firebase.t.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsExample {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() {
        f_2 heartBeat = create(context, com.google.firebase.q.d_2.a(), Collections.<Component<?>>emptyList());
        print("fire-iid, first call of the day", heartBeat.a("fire-iid"));
        print("fire-fcm, second SDK", heartBeat.a("fire-fcm"));
        print("fire-iid, repeat", heartBeat.a("fire-iid"));

        moveStoredDayBack(context);
        print("fire-iid, stored day moved back one", heartBeat.a("fire-iid"));
        print("fire-fcm, stored day moved back one", heartBeat.a("fire-fcm"));

        List<Component<?>> components = Arrays.asList(
                h_2.a("fire-core", "20.0.0"),
                h_2.a("fire-app", Context::getPackageName));
        i userAgent = create(context, com.google.firebase.t.d_2.b(), components);
        System.out.println("user agent -> " + userAgent.a());
    }

    private static void print(String label, f_2.a_2 heartBeat) {
        System.out.println("heartbeat " + label + " -> " + heartBeat + " (" + heartBeat.b() + ")");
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
     * The container's part: the Context, and the instances of every set component of a requested interface.
     * Like the runtime, it refuses an interface that the component did not declare as a dependency.
     */
    public static <T> T create(Context context, Component<T> component, List<Component<?>> components) {
        return component.getFactory().create(new ComponentContainer() {
            @Override
            public <U> U a(Class<U> anInterface) {
                declared(Dependency.d(anInterface));
                return anInterface.cast(context);
            }

            @Override
            public <U> Set<U> b(Class<U> anInterface) {
                declared(Dependency.e(anInterface));
                Set<U> set = new LinkedHashSet<>();
                for (Component<?> each : components) {
                    if (each.isSet() && each.getProvidedInterface() == anInterface) {
                        set.add(anInterface.cast(create(context, each, components)));
                    }
                }
                return set;
            }

            private void declared(Dependency dependency) {
                if (!component.getDependencies().contains(dependency)) {
                    throw new IllegalArgumentException("undeclared dependency");
                }
            }
        });
    }
}
