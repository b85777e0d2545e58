package com.google.firebase;

import static com.google.firebase.example.FirebaseComponentsExample.create;
import static com.google.firebase.example.FirebaseComponentsExample.moveStoredDayBack;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void heartBeatIsDueOncePerUtcDay() {
        f_2 heartBeat = create(context, com.google.firebase.q.d_2.a(), Collections.<Component<?>>emptyList());

        assertEquals(3, heartBeat.a("fire-iid").b());
        assertEquals(1, heartBeat.a("fire-fcm").b());
        assertEquals(0, heartBeat.a("fire-iid").b());

        moveStoredDayBack(context);
        assertEquals(f_2.a_2.COMBINED, heartBeat.a("fire-iid"));
        assertEquals(f_2.a_2.SDK, heartBeat.a("fire-fcm"));
    }

    @Test
    public void userAgentJoinsLibraryVersions() {
        List<Component<?>> components = Arrays.asList(
                h_2.a("fire-core", "20.0.0"),
                h_2.a("fire-app", Context::getPackageName),
                com.google.firebase.t.d_2.b());
        i userAgent = create(context, com.google.firebase.t.d_2.b(), components);

        String expected = "fire-core/20.0.0 fire-app/" + context.getPackageName();
        assertEquals(expected, userAgent.a());
        e_2.b().registerVersion("kotlin", "1.4");
        assertEquals(expected + " kotlin/1.4", userAgent.a());
    }
}
