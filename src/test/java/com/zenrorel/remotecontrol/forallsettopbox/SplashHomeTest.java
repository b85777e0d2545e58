/*
 * Exercises SplashHomeActivity once the database has filled its promo list. It covers the grid of
 * other apps, the banner slot, the recorded screen size, the start and saved-remotes buttons, and
 * the back-press exit dialog with its Yes, Rate Now and No paths. openHome builds the activity and
 * lets the main looper run for 100 ms so that the list is loaded before anything is checked. Exit
 * goes through a promo dialog when promos exist, and straight to ExitActivity when the database
 * holds an empty data_mbcp node.
 */
package com.zenrorel.remotecontrol.forallsettopbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.zenrorel.remotecontrol.forallsettopbox.activity.ExitActivity;
import com.zenrorel.remotecontrol.forallsettopbox.activity.MainActivity;
import com.zenrorel.remotecontrol.forallsettopbox.activity.SaveRemoteActivity;
import com.zenrorel.remotecontrol.forallsettopbox.activity.SplashHomeActivity;
import com.zenrorel.remotecontrol.forallsettopbox.util.ScreenSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The home screen: promo grid without the app's own listing, start, and the exit path. */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

    // Frames wait for the clock instead of advancing it, so the promo's endless shake does not keep an
    // idling looper busy forever.
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void restoreDatabase() {
        // The file property is process-wide; if it stayed set, the empty database written in one
        // test would feed every later test.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    // Opened as the onboarding's Finish opens it; the database callback runs on the main looper.
    private static SplashHomeActivity openHome() {
        // A plain intent with no extras, as the onboarding sends.
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashHomeActivity.class)).setup().get();
        // Advancing the clock by a bounded 100 ms runs the work posted within that time, including
        // the database callback, without waiting on the endless shake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    @Test
    public void listsOtherAppsAndStartOpensMain() {
        SplashHomeActivity home = openHome();

        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        // Two rows in this exact order, which also shows that the grid was laid out after the data
        // arrived.
        assertEquals(2, grid.getChildCount());
        assertEquals("Universal TV Remote", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("AC Remote Control", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        // With the list in place, the progress bar is gone and the ad area is shown.
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loutad).getVisibility());
        // A tap on a row's image starts a VIEW intent for that app's store page; it is started
        // through the application context, so it is read from the application's shadow and not the
        // activity's.
        grid.getChildAt(0).findViewById(R.id.iv_ad_image).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.universaltvremote", store.getDataString());

        // The banner is a Facebook AdView added in code as the first child of the placeholder.
        assertTrue(((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof AdView);
        Point size = new Point();
        // ScreenSize is static and must equal the default display's size once the screen is
        // created.
        home.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, ScreenSize.width);
        assertEquals(size.y, ScreenSize.height);

        // Start opens MainActivity and My Remotes opens SaveRemoteActivity; each click is read as
        // the next started intent in turn.
        home.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.my_remotes).performClick();
        assertEquals(SaveRemoteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitShowsPromoThenEndsTheAppAndEndsAtOnceWithoutPromos() throws Exception {
        SplashHomeActivity home = openHome();
        // Back does not leave at once; it shows the exit dialog, which becomes the latest dialog.
        home.onBackPressed();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        // Yes closes the exit dialog before anything else is shown.
        exitDialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(exitDialog.isShowing());

        // The promo dialog has taken its place; the test accepts either of the two listed apps, so
        // which one is shown is not pinned.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        List<String> others = Arrays.asList("Universal TV Remote", "AC Remote Control");
        assertTrue(others.contains(((TextView) promo.findViewById(R.id.tv_app_name)).getText().toString()));
        // Cancel on the promo is what starts ExitActivity.
        promo.findViewById(R.id.btn_cancel).performClick();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        Activity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // ExitActivity finishes itself as soon as it is set up.
        assertTrue(exitActivity.isFinishing());

        File empty = File.createTempFile("database", ".json");
        empty.deleteOnExit();
        // An empty data_mbcp node yields no promos, so Yes must skip the promo dialog and start
        // ExitActivity directly.
        Files.write(empty.toPath(), "{\"data_mbcp\": {}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, empty.getPath());
        // A fresh home screen reads the empty file; the first screen's dialogs remain in
        // ShadowDialog's history, so only the latest dialog is used.
        SplashHomeActivity bare = openHome();
        bare.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(ExitActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateNowOpensTheStoreAndNoStays() {
        SplashHomeActivity home = openHome();
        home.onBackPressed();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        exitDialog.findViewById(R.id.btn_ratenow).performClick();
        // Rate Now first tries the market: URI carrying this app's package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // Where no app takes market://, the store's web page opens.
        String web = "http://play.google.com/store/apps/details?id=" + home.getPackageName();
        // With activity checking on, starting an intent that no activity resolves throws, and that
        // is what makes the market: attempt fail here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the http store URL gets a handler, so the fallback start succeeds and is recorded.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        exitDialog.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());

        // No only closes the dialog: the activity keeps running and starts nothing.
        exitDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(exitDialog.isShowing());
        assertFalse(home.isFinishing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
