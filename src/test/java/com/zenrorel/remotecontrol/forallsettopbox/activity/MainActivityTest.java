/*
 * Tests MainActivity, the grid of remote types. The screen first asks for both storage permissions
 * with request code 1 and builds no list until they are granted. After a grant it is recreated,
 * shows nine types, stores them through RemoteDataLoader under AppHelper.STORE_KEY, and on a tap
 * opens SelectCompanyActivity and records the position in AppHelper.selectedPosition. On resume it
 * enables a type whose zip exists in the Remotes folder of the external files dir. Denials either
 * ask again or, once no rationale is offered, show a dialog leading to the app's settings page.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.model.RemoteModel;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.zenrorel.remotecontrol.forallsettopbox.util.RemoteDataLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matters, because assertArrayEquals compares the requested permissions element by
     * element.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // selectedPosition is static, so it is put back to 0 for later tests.
        AppHelper.selectedPosition = 0;
    }

    // The home screen's start button opens MainActivity with this Intent.
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void permissionThenGridThenTapOpensBrandsOfTheType() {
        ActivityController<MainActivity> controller = start();
        MainActivity asking = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Until the permissions are granted there is no grid in the view tree.
        assertNull(asking.findViewById(R.id.remote_list));

        // "Allow": the screen is recreated at once and builds its list.
        shadowOf(app).grantPermissions(STORAGE);
        // The result is delivered by hand, since Robolectric does not answer requestPermissions by
        // itself.
        asking.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the controller holds the new instance, so asking is stale and the grid
        // must be read from this one.
        MainActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.remote_list);
        String[] names = {"AC", "TV", "Set-Top Box", "DVD Player", "Camera", "Projector", "A/V Receiver", "Fan", "Wifi Device"};
        int[] icons = {R.drawable.ic_ac, R.drawable.ic_tv, R.drawable.ic_set_top_box, R.drawable.iv_dvd, R.drawable.ic_camera,
                R.drawable.ic_projector, R.drawable.ic_speaker, R.drawable.ic_fan, R.drawable.ic_wifi};
        // All nine types are laid out as children, each with its own label and icon in this order.
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.id_remotename)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.id_image)).getDrawable()).getCreatedFromResId());
        }

        // The first run stores the list with only Fan and Wifi Device enabled.
        ArrayList<RemoteModel> stored = new RemoteDataLoader(app).load(AppHelper.STORE_KEY);
        assertEquals(names.length, stored.size());
        for (RemoteModel remote : stored) {
            // The key serves as the assertion message, so a failure names the row concerned.
            assertEquals(remote.getKey(), remote.getKey().equals("fan") || remote.getKey().equals("wifidevice"), remote.isEnabled());
        }

        // Index 2 is Set-Top Box, whose id is sent as "stb" with the icon name "ic_set_top_box".
        grid.getChildAt(2).findViewById(R.id.rc_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, AppHelper.selectedPosition);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("stb", next.getStringExtra("id"));
        assertEquals("ic_set_top_box", next.getStringExtra("imagename"));
    }

    @Test
    public void resumeEnablesTypesWhoseRemoteZipExists() throws Exception {
        // Granted before start, so the list is built at once without a recreate.
        shadowOf(app).grantPermissions(STORAGE);
        ActivityController<MainActivity> controller = start();

        File remotes = new File(app.getExternalFilesDir(null), "Remotes");
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback.
        assertTrue(remotes.mkdirs() || remotes.isDirectory());
        assertTrue(new File(remotes, "tv.zip").createNewFile());
        // Pause and resume make the screen look at the folder again after tv.zip was created.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<RemoteModel> stored = new RemoteDataLoader(app).load(AppHelper.STORE_KEY);
        assertEquals(9, stored.size());
        // ac has no zip and stays disabled, tv.zip enables the tv key, and index 7, the fan, keeps
        // the enabled state from the first run.
        assertEquals("ac", stored.get(0).getKey());
        assertFalse(stored.get(0).isEnabled());
        assertEquals("tv", stored.get(1).getKey());
        assertTrue(stored.get(1).isEnabled());
        assertTrue(stored.get(7).isEnabled());
    }

    @Test
    public void deniedAsksAgainThenNeverAskAgainOffersTheSettingsPage() {
        MainActivity activity = start().get();
        // Both permissions are denied, matching the order of STORAGE.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Denied once, a rationale may still be shown: both permissions are asked for again.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        for (String permission : STORAGE) {
            // While a rationale may still be shown, a denial leads straight to a new request.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(1, STORAGE, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // assertNotSame proves that a second request was made, not that the first one was read
        // again.
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
        assertArrayEquals(STORAGE, again.requestedPermissions);
        // No dialog appears on this path.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied for good: the dialog, whose "Ok" opens this app's settings page.
        for (String permission : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        activity.onRequestPermissionsResult(1, STORAGE, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        // The "Ok" action is wired to the negative button, so clicking BUTTON_NEGATIVE is what
        // triggers it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed by a package: URI naming this app.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }
}
