/*
 * Drives the saved-remotes screen under Robolectric. Each test writes favourite files into the
 * app's Favourites folder with save() before start() builds the activity, so the files exist when
 * the list is first laid out. row() finds a list row by its shown name, and the tests check row
 * icons, the intents a tap starts, and what a long-press delete and delete-all remove.
 * AppHelper.openedForShortcut is a static flag that a tap can set, so tearDown puts it back to
 * false after every test.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import device.ShadowIrEmitter;

@RunWith(RobolectricTestRunner.class)
public class SaveRemoteActivityTest {

    private Application app;
    /**
     * Folder under the app's private files dir that the screen lists; each saved remote is one
     * file in it.
     */
    private File favourites;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        favourites = new File(app.getFilesDir(), "Favourites");
        // The folder must exist even when a test saves nothing, because File.list() on a missing
        // directory returns null and the delete assertions read favourites.list().length.
        favourites.mkdirs();
    }

    @After
    public void tearDown() {
        AppHelper.openedForShortcut = false;
    }

    // As the pairing screen saves it: <Company>@<name>@<codefile>_<index>.txt holding code set <index>.
    private void save(String company, String name, String codeFile, String id, int index) throws Exception {
        // The loaded JSON array holds one object per code set, keyed by its own index as a string:
        // for index 1 this reads array[1]["1"].
        String codes = AppHelper.loadRemoteArray(app, codeFile, id).getJSONObject(index).getJSONObject(String.valueOf(index)).toString();
        FileWriter writer = new FileWriter(new File(favourites, company + "@" + name + "@" + codeFile.replace(".txt", "") + "_" + index + ".txt"));
        writer.write(codes);
        writer.close();
    }

    private SaveRemoteActivity start() {
        // setup() runs the activity through create, start and resume; the idle then runs
        // main-looper tasks still queued, so the RecyclerView has its rows attached.
        SaveRemoteActivity activity = Robolectric.buildActivity(SaveRemoteActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only attached children are searched, so a row scrolled off screen is not found; a missing
     * name fails the test with AssertionError instead of returning null.
     */
    private static View row(SaveRemoteActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.listSavedRemote);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.id_remotename)).getText().toString())) {
                // The click and long-click handlers are on the rc_row view inside the row, so that
                // is the view handed back.
                return row.findViewById(R.id.rc_row);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static int iconOf(View row) {
        // getCreatedFromResId gives the drawable resource the ImageView was loaded from, so it can
        // be compared directly with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.id_image)).getDrawable()).getCreatedFromResId();
    }

    private Intent tap(SaveRemoteActivity activity, String name) {
        row(activity, name).performClick();
        // getNextStartedActivity removes and returns the newest intent the app started, or null
        // when the tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listTapOpensRemoteScreenWithExtras() throws Exception {
        save("Sony", "Living Room Sony Tv", "objects.txt", "tv", 1);
        save("Daikin", "Bedroom Daikin AC", "fonts.txt", "ac", 0);
        save("Canon", "Canon Camera", "controls.txt", "camera", 0);
        // The type comes from the code file, not from a typed name that holds a keyword.
        save("Orient", "Climatecontrols", "fan.txt", "fan", 1);
        // A screen tall enough to lay out all four rows.
        RuntimeEnvironment.setQualifiers("+h800dp");
        // The height qualifier is set before start() so the layout is built with room for all four
        // rows; otherwise row() could miss one that was never attached.
        SaveRemoteActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.yes_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_remote).getVisibility());
        assertTrue(activity.findViewById(R.id.del).isEnabled());
        // One row per file written by save(), so the count follows the four saves above.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.listSavedRemote)).getChildCount());
        assertEquals(R.drawable.ic_tv, iconOf(row(activity, "Living Room Sony Tv")));
        assertEquals(R.drawable.ic_ac, iconOf(row(activity, "Bedroom Daikin AC")));
        assertEquals(R.drawable.ic_camera, iconOf(row(activity, "Canon Camera")));
        assertEquals(R.drawable.ic_fan, iconOf(row(activity, "Climatecontrols")));

        // The set-top box screen clears the flag the tap set, so no later screen offers a shortcut.
        Intent tv = tap(activity, "Living Room Sony Tv");
        assertEquals(RemoteSTBActivity.class.getName(), tv.getComponent().getClassName());
        // Building the set-top box screen with the tap's intent is what clears openedForShortcut,
        // which the next line checks.
        Robolectric.buildActivity(RemoteSTBActivity.class, tv).setup();
        assertFalse(AppHelper.openedForShortcut);
        assertEquals(RemoteACActivity.class.getName(), tap(activity, "Bedroom Daikin AC").getComponent().getClassName());

        Intent camera = tap(activity, "Canon Camera");
        assertTrue(AppHelper.openedForShortcut);
        // selectedRemote is static on SaveRemoteActivity, so it holds the last tapped row after
        // the tap returns.
        assertEquals("Canon Camera", SaveRemoteActivity.selectedRemote.getName());
        assertEquals(RemoteCAMERActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("controls_0.txt", camera.getStringExtra("index"));
        assertEquals("camera", camera.getStringExtra("id"));
        assertEquals("Canon Camera", camera.getStringExtra("name"));
        assertEquals("Canon@Canon Camera@controls_0.txt", camera.getStringExtra("file"));
        assertEquals("ic_camera", camera.getStringExtra("imagename"));
        assertEquals("camera", camera.getStringExtra("categoryname"));
        assertEquals("camera", camera.getStringExtra("tofrom"));

        // A saved fan reopens as a fan: the camera screen with the power key, which sends.
        Intent fan = tap(activity, "Climatecontrols");
        assertEquals(RemoteCAMERActivity.class.getName(), fan.getComponent().getClassName());
        assertEquals("fan", fan.getStringExtra("tofrom"));
        RemoteCAMERActivity fanRemote = Robolectric.buildActivity(RemoteCAMERActivity.class, fan).setup().get();
        assertEquals(View.VISIBLE, fanRemote.findViewById(R.id.power_btn).getVisibility());
        fanRemote.findViewById(R.id.power_btn).performClick();
        // ShadowIrEmitter records each transmit call, and its list is cleared between tests, so
        // exactly one entry means the power key sent once.
        assertEquals(1, ShadowIrEmitter.transmissions.size());
    }

    @Test
    public void deleteOneThenDeleteAll() throws Exception {
        save("Sony", "Living Room Sony Tv", "objects.txt", "tv", 1);
        save("Tata Sky", "Hall Tata Sky", "sounds.txt", "stb", 0);
        SaveRemoteActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.listSavedRemote);

        // Long press, No: file and row stay.
        row(activity, "Living Room Sony Tv").performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The long press asks before deleting; the Negative button is pressed next, so nothing
        // should change.
        assertEquals("Do you want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, favourites.list().length);
        assertEquals(2, list.getChildCount());

        // Long press, Yes: that file and row go.
        row(activity, "Living Room Sony Tv").performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the Yes, only the second saved file is left.
        assertEquals("Tata Sky@Hall Tata Sky@sounds_0.txt", favourites.list()[0]);
        assertEquals(1, favourites.list().length);
        assertEquals(1, list.getChildCount());
        // Delete-all stays enabled while at least one remote is left.
        assertTrue(activity.findViewById(R.id.del).isEnabled());

        // Delete all: Yes, progress dialog, toast, empty state.
        activity.findViewById(R.id.del).performClick();
        AlertDialog all = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to delete all remotes ?", shadowOf(all).getMessage().toString());
        all.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits at most 100 rounds of 20 ms, about 2 s, idling the main looper each round so work
        // posted back to it runs, and stops as soon as any toast has been shown.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("All Remote Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // The progress dialog taken before the wait must be dismissed once deletion ends.
        assertFalse(progress.isShowing());
        assertEquals(0, favourites.list().length);
        assertEquals(View.GONE, activity.findViewById(R.id.yes_remote).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_remote).getVisibility());
        assertFalse(activity.findViewById(R.id.del).isEnabled());
        // The disabled button is dimmed to half opacity, compared here with zero tolerance.
        assertEquals(0.5f, activity.findViewById(R.id.del).getAlpha(), 0f);
    }
}
