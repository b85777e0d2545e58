/*
 * Robolectric tests of the pairing screen, which names a matched remote, saves its code set and
 * opens the remote screen for its kind. start() opens the screen with the extras the match
 * screen's yes passes, click() taps a view and runs posted work, and name() reads the name field.
 * candidate() reads the expected code set straight from the asset file, so each saved file can be
 * compared with its source. setUp makes the save task's background step run inline, so by the time
 * the looper idles after a pair click, the file is written and the task's result is delivered.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.ads.AdView;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RemotePairedActivityTest {

    /**
     * Robolectric's test application, used for files, assets, Intents and the permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The save task's background step runs at once; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // RemoteMatchActivity's yes builds this Intent.
    private RemotePairedActivity start(String id, int index, String type, String file) {
        Intent intent = new Intent(app, RemotePairedActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("id", id);
        intent.putExtra("imagename", "ic_" + id);
        intent.putExtra("name", "Sony");
        intent.putExtra("type", type);
        intent.putExtra("filename", file);
        RemotePairedActivity activity = Robolectric.buildActivity(RemotePairedActivity.class, intent).setup().get();
        // Idling after setup runs any posted start-up work before the name field is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(RemotePairedActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling also delivers the save task's result, which the setUp executor leaves on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(RemotePairedActivity activity) {
        return ((EditText) activity.findViewById(R.id.ed_device_name)).getText().toString();
    }

    /**
     * The asset is a JSON object with one array per id, and each element holds its set under the
     * key of its own index; for example, tv with index 1 reads ["tv"][1]["1"].
     */
    private JSONObject candidate(String file, String id, int index) throws Exception {
        try (InputStream in = app.getAssets().open(file)) {
            // The "\\A" delimiter makes the scanner return the whole stream as a single token.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(text).getJSONArray(id).getJSONObject(index).getJSONObject(String.valueOf(index));
        }
    }

    @Test
    public void saveWritesTheCandidateCodesAndOpensTheRemote() throws Exception {
        RemotePairedActivity activity = start("tv", 1, "Tv", "objects.txt");
        // The name field starts as the "name" and "type" extras joined by a space.
        assertEquals("Sony Tv", name(activity));
        click(activity, R.id.ll_Livingroom);
        // The living-room row puts "Living Room " before that default name.
        assertEquals("Living Room Sony Tv", name(activity));

        click(activity, R.id.pair_data);

        // The saved file is named Company@device name@<code file without .txt>_<index>.txt, so
        // objects.txt with index 1 gives objects_1.txt.
        File saved = new File(app.getFilesDir(), "Favourites/Sony@Living Room Sony Tv@objects_1.txt");
        JSONObject codes = new JSONObject(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // Matching JSON text shows that the saved file holds the chosen candidate unchanged.
        assertEquals(candidate("objects.txt", "tv", 1).toString(), codes.toString());
        assertTrue(codes.getString("power").startsWith("38000,342,171,"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoteSTBActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("Living Room Sony Tv", next.getStringExtra("name"));
        assertEquals("Sony", next.getStringExtra("Company"));
        assertEquals("objects.txt", next.getStringExtra("filename"));
        assertEquals("Sony@Living Room Sony Tv@objects_1.txt", next.getStringExtra("file"));
        // The pairing screen finishes once it has opened the remote.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acAndCameraKindsOpenTheirScreensAndAnEmptyNameSavesNothing() throws Exception {
        // {id, type, code file, screen, "tofrom"}
        Object[][] routes = {
                {"ac", "AC", "fonts.txt", RemoteACActivity.class, null},
                {"camera", "Camera", "controls.txt", RemoteCAMERActivity.class, "camera"},
                {"fan", "Fan", "fan.txt", RemoteCAMERActivity.class, "fan"},
                {"wifidevice", "Wifi Device", "wifidevice.txt", RemoteCAMERActivity.class, "wifidevice"},
        };
        for (Object[] route : routes) {
            RemotePairedActivity activity = start((String) route[0], 0, (String) route[1], (String) route[2]);
            click(activity, R.id.pair_data);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) route[3]).getName(), next.getComponent().getClassName());
            // The AC route carries no "tofrom", so the expected null matches the absent extra; the
            // other kinds pass their own id.
            assertEquals(route[4], next.getStringExtra("tofrom"));
            // The file is located through the Intent's "file" extra, so this also checks that the
            // extra points at the file that was written.
            File saved = new File(app.getFilesDir(), "Favourites/" + next.getStringExtra("file"));
            assertEquals(candidate((String) route[2], (String) route[0], 0).toString(),
                    new JSONObject(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)).toString());
        }

        RemotePairedActivity activity = start("ac", 0, "AC", "fonts.txt");
        ((EditText) activity.findViewById(R.id.ed_device_name)).setText("");
        File favourites = new File(app.getFilesDir(), "Favourites");
        // This is read after the loop has saved files, so the folder exists and list() returns an
        // array rather than null.
        String[] before = favourites.list();
        click(activity, R.id.pair_data);
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The file count is unchanged, so an empty name writes nothing.
        assertEquals(before.length, favourites.list().length);
    }

    @Test
    public void loadedFacebookAdShowsThenPairOpensTheRemoteAndBackFinishes() {
        LoadedInterstitial ad = new LoadedInterstitial(app);
        MainApplication.getInstance().facebookInterstitial = ad;
        RemotePairedActivity activity = start("tv", 1, "Tv", "objects.txt");

        click(activity, R.id.pair_data);
        // With an ad loaded, the pair click shows the ad and holds the remote screen back until
        // the ad is dismissed.
        assertTrue(ad.shown);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ad.dismiss();
        assertEquals(RemoteSTBActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RemotePairedActivity again = start("tv", 1, "Tv", "objects.txt");
        // The same ad object serves both screens, so its flag is reset to detect the second show.
        ad.shown = false;
        again.onBackPressed();
        assertTrue(ad.shown);
        // Back also waits for the ad to close before finishing.
        assertFalse(again.isFinishing());
        ad.dismiss();
        assertTrue(again.isFinishing());
    }

    @Test
    public void roomRowsNameFilterShortcutRowAndBanner() {
        RemotePairedActivity activity = start("tv", 1, "Tv", "objects.txt");
        int[] rows = {R.id.ll_bedroom, R.id.ll_Study, R.id.ll_diningroom, R.id.ll_Ofc, R.id.ll_default};
        // Each room row puts its room before the default name, and the default row restores the
        // bare name.
        String[] names = {"Bedroom Sony Tv", "Study Sony Tv", "Dining Room Sony Tv", "Office Sony Tv", "Sony Tv"};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            assertEquals(names[i], name(activity));
        }

        EditText input = activity.findViewById(R.id.ed_device_name);
        input.getText().append("7");
        // The digit and the "@" are both dropped, so the name cannot break the @-separated parts
        // of the saved file name.
        input.getText().append("@");
        assertEquals("Sony Tv", name(activity));
        input.getText().append("x");
        // Letters pass the filter.
        assertEquals("Sony Tvx", name(activity));
        input.getText().append("abcdefghijklmnopqrstuvwxyzabcdefghij");
        // The name is 8 characters long here; 36 more would make 44, and the field keeps 40.
        assertEquals(40, name(activity).length());

        SwitchCompat shortcut = activity.findViewById(R.id.shortcut);
        assertFalse(shortcut.isChecked());
        // Each tap on the shortcut row toggles its switch.
        click(activity, R.id.adshortcut);
        assertTrue(shortcut.isChecked());
        click(activity, R.id.adshortcut);
        assertFalse(shortcut.isChecked());

        FrameLayout banner = activity.findViewById(R.id.fl_adplaceholder);
        // During setup a banner ad view is placed as the first child of the placeholder.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
