/*
 * Drives the launch path end to end: the manifest's launcher entry resolves to
 * FirstSplashActivity, whose logo fades in and which then starts SplashActivity and finishes
 * itself between four and five seconds after setup. SplashActivity is then built from the exact
 * intent that was recorded, and its two onboarding cards are walked through their tagged views
 * until Finish starts SplashHomeActivity. The paused frames from the @Before must be in place
 * before any activity is built, because every timing check here depends only on the main looper's
 * clock.
 */
package com.zenrorel.remotecontrol.forallsettopbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorel.remotecontrol.forallsettopbox.activity.FirstSplashActivity;
import com.zenrorel.remotecontrol.forallsettopbox.activity.SplashActivity;
import com.zenrorel.remotecontrol.forallsettopbox.activity.SplashHomeActivity;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

/** The launch job: launcher → 5 s → onboarding cards → Finish → home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    // Frames wait for the clock instead of advancing it, so the logo's fade does not move the 5 s timer.
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherOpensOnboardingAfterFiveSecondsAndFinishOpensHome() {
        // Matches what a home launcher sends: ACTION_MAIN plus CATEGORY_LAUNCHER, limited to this
        // package so that entries from other packages cannot resolve.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is checked, so the splash must come first in the resolution order;
        // the same entry is reused below to build the activity.
        assertEquals(FirstSplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        // setClassName turns the query intent into the explicit one a launcher starts, so the
        // activity is created with the intent it would get on a device.
        Activity first = Robolectric.buildActivity(FirstSplashActivity.class,
                main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name)).setup().get();
        View logo = first.findViewById(R.id.logo2);
        // Right after setup the fade has begun but not ended, so the logo is still partly
        // transparent.
        assertTrue(logo.getAlpha() < 1f);
        // In 100 ms steps, so the 2 s fade runs frame by frame as on a device.
        for (int step = 0; step < 40; step++) {
            // Forty 100 ms steps advance the main looper by 4 s in total.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // At 4 s the fade is complete, with an alpha of 1 within 0.01, but the next screen must
        // not have started yet, so the timer is longer than 4 s.
        assertEquals(1f, logo.getAlpha(), 0.01f);
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        // One more second brings the clock to 5 s after setup, and by then SplashActivity has to
        // be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toSplash = shadowOf(first).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The application's one load filled the store from remote_data.
        assertEquals(4, RemoteDataStore.remotes.size());

        // Built from the recorded intent, so whatever FirstSplashActivity put on it reaches the
        // onboarding screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        View root = splash.getWindow().getDecorView();
        // The onboarding views carry ahoy_* tags rather than ids, so they are looked up by tag on
        // the decor view.
        TextView title = root.findViewWithTag("ahoy_title");
        assertEquals("Set-Top Box Remote", title.getText().toString());
        assertEquals("Set-Top Box remote control which can control for all Set-Top Box devices.",
                ((TextView) root.findViewWithTag("ahoy_description")).getText().toString());
        assertEquals(R.drawable.settopbox_button,
                shadowOf(((ImageView) root.findViewWithTag("ahoy_icon")).getDrawable()).getCreatedFromResId());
        // Checks only that a typeface other than the default was applied, not which one.
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        // On the first of the two cards Finish is GONE; it appears on the second.
        assertEquals(View.GONE, root.findViewWithTag("ahoy_finish").getVisibility());

        // Next replaces the first card's description with the second card's text in the same
        // tagged view.
        root.findViewWithTag("ahoy_next").performClick();
        assertEquals("Connect Your Mobile Phone With Settopbox.. Enjoy.",
                ((TextView) root.findViewWithTag("ahoy_description")).getText().toString());
        TextView finish = root.findViewWithTag("ahoy_finish");
        assertEquals("Finish", finish.getText().toString());
        finish.performClick();
        // Finish starts the home screen and finishes the onboarding, so back cannot return to it.
        assertEquals(SplashHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
