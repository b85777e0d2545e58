/*
 * Tests LetsStartActivity, the screen shown for one brand before remote matching. It checks the
 * labels built from the intent's extras and the remote count, and the Let's Start button, which
 * opens RemoteMatchActivity at once under free access but only after a purchase when the flag is
 * "0". start() sends the extras a brand tap sends, and assertMatchScreen checks that all of them
 * are forwarded together with a capitalised type. freeAccessFlag is static and is read when the
 * button is clicked, so the @After restores "1".
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetsStartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The flag is static, so the purchase test's "0" would otherwise leak into later tests.
        RemoteDataStore.freeAccessFlag = "1";
    }

    // A brand tap on SelectCompanyActivity opens this screen with these extras.
    private LetsStartActivity start() {
        Intent intent = new Intent(app, LetsStartActivity.class).putExtra("id", "tv").putExtra("imagename", "ic_tv")
                .putExtra("filename", "objects.txt").putExtra("name", "Sony");
        LetsStartActivity activity = Robolectric.buildActivity(LetsStartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertMatchScreen(Intent next) {
        assertEquals(RemoteMatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("ic_tv", next.getStringExtra("imagename"));
        assertEquals("objects.txt", next.getStringExtra("filename"));
        assertEquals("Sony", next.getStringExtra("name"));
        // type is not among the extras that were sent; the screen derives it, and for id "tv" it
        // is "Tv".
        assertEquals("Tv", next.getStringExtra("type"));
    }

    @Test
    public void freeAccessLetsStartOpensRemoteMatch() {
        LetsStartActivity activity = start();
        // The count of 3, the brand and "Tv" are filled into the heading, and the type also
        // appears in the instructions.
        assertEquals("3 Remote found for Sony Tv", ((TextView) activity.findViewById(R.id.id_text1)).getText().toString());
        assertEquals("Point remote at Tv and tap button. Make sure your tv responds. Let's test one by one.",
                ((TextView) activity.findViewById(R.id.id_text2)).getText().toString());
        assertEquals("Sony Tv", ((TextView) activity.findViewById(R.id.id_remote_icon_lable)).getText().toString());
        // imagename "ic_tv" is resolved to the drawable of the same name.
        assertEquals(R.drawable.ic_tv, shadowOf(((ImageView) activity.findViewById(R.id.id_remote_icon)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.id_letsStart).performClick();
        // Idling lets any work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertMatchScreen(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void purchaseGateOpensRemoteMatchOnlyAfterThePurchase() {
        LetsStartActivity activity = start();
        // The flag is changed after the screen is built, which shows that it is read at click
        // time.
        RemoteDataStore.freeAccessFlag = "0";

        activity.findViewById(R.id.id_letsStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag at "0" and no stored purchase, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Plays the billing callback for the ads product key; null details are enough for this
        // path.
        activity.onProductPurchased(app.getString(R.string.ads_product_key), null);
        // The purchase is stored as INAPP = "Yes" in MyPREFERENCES, and the start that was held
        // back now goes ahead.
        assertEquals("Yes", app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("INAPP", ""));
        assertMatchScreen(shadowOf(activity).getNextStartedActivity());

        // The stored purchase opens the match screen from then on.
        activity.findViewById(R.id.id_letsStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMatchScreen(shadowOf(activity).getNextStartedActivity());
    }
}
