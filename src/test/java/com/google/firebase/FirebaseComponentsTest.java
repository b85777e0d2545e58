package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.q.f_2;
import com.google.firebase.t.e_2;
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
public class FirebaseComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void heartBeatIsDueOncePerUtcDay() {
        f_2 heartBeat = create(com.google.firebase.q.d_2.a(), Collections.<Component<?>>emptyList());

        assertEquals(3, heartBeat.a("fire-iid").b());
        assertEquals(1, heartBeat.a("fire-fcm").b());
        assertEquals(0, heartBeat.a("fire-iid").b());

        SharedPreferences preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> sent : preferences.getAll().entrySet()) {
            editor.putLong(sent.getKey(), (Long) sent.getValue() - TimeUnit.DAYS.toMillis(1));
        }
        editor.commit();
        assertEquals(f_2.a_2.COMBINED, heartBeat.a("fire-iid"));
        assertEquals(f_2.a_2.SDK, heartBeat.a("fire-fcm"));
    }

    @Test
    public void userAgentJoinsLibraryVersions() {
        List<Component<?>> components = Arrays.asList(
                h_2.a("fire-core", "20.0.0"),
                h_2.a("fire-app", Context::getPackageName),
                com.google.firebase.t.d_2.b());
        i userAgent = create(com.google.firebase.t.d_2.b(), components);

        String expected = "fire-core/20.0.0 fire-app/" + context.getPackageName();
        assertEquals(expected, userAgent.a());
        e_2.b().registerVersion("kotlin", "1.4");
        assertEquals(expected + " kotlin/1.4", userAgent.a());
    }

    /** The container's part: the Context, and the instances of every set component of a requested interface. */
    private <T> T create(Component<T> component, List<Component<?>> components) {
        return component.getFactory().create(new ComponentContainer() {
            @Override
            public <U> U a(Class<U> anInterface) {
                assertTrue(component.getDependencies().contains(Dependency.d(anInterface)));
                return anInterface.cast(context);
            }

            @Override
            public <U> Set<U> b(Class<U> anInterface) {
                assertTrue(component.getDependencies().contains(Dependency.e(anInterface)));
                Set<U> set = new LinkedHashSet<>();
                for (Component<?> each : components) {
                    if (each.isSet() && each.getProvidedInterface() == anInterface) {
                        set.add(anInterface.cast(create(each, components)));
                    }
                }
                return set;
            }
        });
    }
}
