/*
 * Robolectric tests of the screen that plays a saved camera, fan or similar remote. setup writes
 * code set 0 of the camera type into the Favourites folder under FILE, and openPaired() opens the
 * screen on that file with the extras the pairing step passes. The tests check which main button
 * "tofrom" shows and that taps reach the shared emitter shadow. They also check that back waits
 * for a loaded interstitial ad to close, and that a remote opened from the saved list can be
 * pinned as a shortcut whose intent reopens it and sends the same shutter code.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import device.ShadowIrEmitter;

@RunWith(RobolectricTestRunner.class)
public class RemoteCAMERActivityTest {
    // The name RemotePairedActivity gives the saved file: Company@device name@<code file>_<index>.txt
    private static final String FILE = "Canon@Living Room Canon Camera@controls_0.txt";

    // Saves code set 0 of the camera type as RemotePairedActivity's RemoteLaunchTask does.
    @Before
    public void saveCameraRemote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // loadRemoteArray yields an array whose entry 0 holds code set 0 under the key "0"; that
        // object's JSON text is what gets saved.
        String codes = AppHelper.loadRemoteArray(RuntimeEnvironment.getApplication(), "controls.txt", "camera")
                .getJSONObject(0).getJSONObject("0").toString();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites");
        // mkdir() just returns false when the folder already exists, so the file is still written.
        folder.mkdir();
        // The file has to exist before any screen opens, because the screen reads its codes from
        // Favourites/FILE and not from the asset.
        FileWriter writer = new FileWriter(new File(folder, FILE));
        writer.write(codes);
        writer.close();
    }

    // The extras RemotePairedActivity's RemoteLaunchTask passes.
    private RemoteCAMERActivity openPaired(String tofrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteCAMERActivity.class);
        intent.putExtra("tofrom", tofrom);
        intent.putExtra("index", 0);
        // The same value also goes in as "id", so one string sets both the button choice and the
        // remote kind.
        intent.putExtra("id", tofrom);
        intent.putExtra("name", "Living Room Canon Camera");
        intent.putExtra("Company", "Canon");
        intent.putExtra("filename", "controls.txt");
        intent.putExtra("file", FILE);
        return Robolectric.buildActivity(RemoteCAMERActivity.class, intent).setup().get();
    }

    // Shutter code of camera set 0 in controls.txt, carrier cycles at 38000 Hz, in microseconds.
    private void assertShutterSent() {
        // Exactly one send means that every other tap since the test began sent nothing.
        assertEquals(1, ShadowIrEmitter.transmissions.size());
        ShadowIrEmitter.Transmission sent = ShadowIrEmitter.transmissions.get(0);
        assertEquals(38000, sent.frequency);
        assertEquals(68, sent.pattern.length);
        assertArrayEquals(new int[]{9000, 4500, 553, 1684}, Arrays.copyOf(sent.pattern, 4));
        // The last of the 68 entries sits at odd index 67, so it is an off period, here 40000 us.
        assertEquals(40000, sent.pattern[67]);
    }

    @Test
    public void tapSendsCameraCodeAndTofromPicksButton() {
        RemoteCAMERActivity camera = openPaired("camera");
        assertEquals("Living Room Canon Camera", ((TextView) camera.findViewById(R.id.id_header)).getText().toString());
        // With "tofrom" set to camera, the shutter button shows and the power button is hidden.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_btn).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.power_btn).getVisibility());

        camera.findViewById(R.id.camera_btn).performClick();
        // "back" has an empty code in this set: nothing is sent.
        camera.findViewById(R.id.id_back).getRootView().findViewWithTag("back").performClick();
        assertShutterSent();

        // A second screen on the same file, opened with "fan", swaps which of the two buttons is
        // visible.
        RemoteCAMERActivity fan = openPaired("fan");
        assertEquals(View.GONE, fan.findViewById(R.id.camera_btn).getVisibility());
        assertEquals(View.VISIBLE, fan.findViewById(R.id.power_btn).getVisibility());
    }

    @Test
    public void backShowsTheLoadedFacebookAdAndFinishesWhenItCloses() {
        LoadedInterstitial ad = new LoadedInterstitial(RuntimeEnvironment.getApplication());
        // The ad is placed in the application before the screen opens, where the screen is
        // expected to find it on back.
        MainApplication.getInstance().facebookInterstitial = ad;
        RemoteCAMERActivity camera = openPaired("camera");

        camera.onBackPressed();
        // Back shows the ad first and leaves the screen running; finishing waits for the ad's
        // dismiss.
        assertTrue(ad.shown);
        assertFalse(camera.isFinishing());
        ad.dismiss();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void savedRemoteAsksToPinAShortcutThatReopensIt() {
        Activity list = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        // The list is built after setup wrote FILE, so its row leads to that remote; the Intent it
        // starts is then handed to the camera screen, as the list would do.
        list.findViewById(R.id.rc_row).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        RemoteCAMERActivity camera = Robolectric.buildActivity(RemoteCAMERActivity.class, opened).setup().get();
        // When the remote is opened from the saved list, the extra menu stays hidden and the
        // shortcut flag stays false.
        assertEquals(View.GONE, camera.findViewById(R.id.id_more).getVisibility());
        assertFalse(AppHelper.openedForShortcut);

        camera.findViewById(R.id.switch_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to create shortcut ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-looper work lets the pin request finish before the pinned
        // shortcuts are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = camera.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Living Room Canon Camera", pinned.get(0).getShortLabel().toString());
        // The shortcut's own intent must carry enough to find FILE again, since the reopened
        // screen sends the shutter code from it.
        RemoteCAMERActivity reopened = Robolectric.buildActivity(RemoteCAMERActivity.class, pinned.get(0).getIntent()).setup().get();
        reopened.findViewById(R.id.camera_btn).performClick();
        assertShutterSent();
    }
}
