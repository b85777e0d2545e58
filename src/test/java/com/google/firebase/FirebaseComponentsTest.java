/*
 * Builds real components through create and checks them through their public interfaces: the
 * heartbeat codes returned for a sequence of tags before and after moveStoredDayBack, and the
 * user-agent string produced from library versions.
 */
package com.google.firebase;

import static com.google.firebase.example.FirebaseComponentsExample.create;
import static com.google.firebase.example.FirebaseComponentsExample.moveStoredDayBack;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void heartBeatIsDueOncePerUtcDay() {
        HeartBeatInfo heartBeat = create(context, HeartBeatInfo.class,
                Collections.<Component<?>>singletonList(DefaultHeartBeatInfo.component()));

        // The expected codes map to getHeartBeatCode's branches: the first fire-iid query expects
        // both checks due (3), fire-fcm then only its SDK check due (1), and repeating fire-iid
        // neither (0).
        assertEquals(3, heartBeat.getHeartBeatCode("fire-iid").getCode());
        assertEquals(1, heartBeat.getHeartBeatCode("fire-fcm").getCode());
        assertEquals(0, heartBeat.getHeartBeatCode("fire-iid").getCode());

        moveStoredDayBack(context);
        // After moveStoredDayBack the same two tags are expected to get COMBINED and SDK again.
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, heartBeat.getHeartBeatCode("fire-iid"));
        assertEquals(HeartBeatInfo.HeartBeat.SDK, heartBeat.getHeartBeatCode("fire-fcm"));
    }

    @Test
    public void userAgentJoinsLibraryVersions() {
        List<Component<?>> components = Arrays.asList(
                LibraryVersionComponent.create("fire-core", "20.0.0"),
                LibraryVersionComponent.fromContext("fire-app", Context::getPackageName),
                DefaultUserAgentPublisher.component());
        UserAgentPublisher userAgent = create(context, UserAgentPublisher.class, components);

        // The runtime hands the set of versions over in no fixed order.
        String joined = userAgent.getUserAgent();
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.0.0", "fire-app/" + context.getPackageName())),
                new HashSet<>(Arrays.asList(joined.split(" "))));
        // The version is registered after the publisher was built, yet it is expected to appear
        // because getUserAgent reads the registrar on every call and appends its entries after the
        // fixed part with one space.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("kotlin", "1.4");
        assertEquals(joined + " kotlin/1.4", userAgent.getUserAgent());
    }
}
