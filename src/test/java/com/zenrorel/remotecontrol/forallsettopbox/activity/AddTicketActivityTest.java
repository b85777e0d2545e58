/*
 * Tests AddTicketActivity in three parts: the subject picker and input filters that lead to a
 * submit, the single promo card drawn from SplashHomeActivity.otherAds, and the remove-ads icon
 * that depends on network state. otherAds is static, so setUp and tearDown clear it, and a test
 * adds only the entries it needs. start() builds the activity with a plain intent and idles the
 * main looper so that posted work has run. type() appends one character at a time so that each key
 * passes through the field's input filters.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.model.AdsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTicketActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared first so that a promo left behind by another test cannot show the ads card.
        SplashHomeActivity.otherAds.clear();
    }

    @After
    public void tearDown() {
        SplashHomeActivity.otherAds.clear();
    }

    // "not working" / "more" on a remote screen starts it with a plain intent.
    private AddTicketActivity start() {
        AddTicketActivity activity = Robolectric.buildActivity(AddTicketActivity.class, new Intent(app, AddTicketActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Typed one key at a time, as the keyboard does.
    private static String type(EditText input, String keys) {
        for (char key : keys.toCharArray()) {
            // Appending to the Editable applies its InputFilters to each character as it arrives,
            // so a length cap cuts the text at the key that overflows it.
            input.getText().append(String.valueOf(key));
        }
        return input.getText().toString();
    }

    @Test
    public void subjectFiltersAndSubmit() {
        AddTicketActivity activity = start();

        activity.findViewById(R.id.id_subject).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Subject:", shadowOf(dialog).getTitle().toString());
        // Nine subjects are offered; index 1 is "Set-Top-Box Remote".
        assertEquals(9, shadowOf(dialog).getItems().length);
        // Choosing an item writes it into the subject field and dismisses the list.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("Set-Top-Box Remote", ((TextView) activity.findViewById(R.id.id_subject)).getText().toString());
        assertFalse(dialog.isShowing());

        // Only letters and digits survive: the @, the space and the $ are dropped, which leaves
        // ten letters.
        assertEquals("SonyBravia", type((EditText) activity.findViewById(R.id.id_brand_name), "Sony@ Bravia$"));
        // Thirty characters are typed and only the first 25 are kept, so the model field is capped
        // at 25.
        assertEquals("KDL32W6103KDL32W6103KDL32", type((EditText) activity.findViewById(R.id.id_model_name), "KDL32W6103KDL32W6103KDL32W6103"));
        // Digits only: a, - and + are dropped from "98a7-6+5", which leaves the five digits 98765.
        assertEquals("98765", type((EditText) activity.findViewById(R.id.id_mobile), "98a7-6+5"));

        // With these values, submit shows the success toast and finishes the screen.
        activity.findViewById(R.id.submit_ticket).performClick();
        assertEquals("Submit Ticket Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singlePromoAppShowsAndBackFinishes() {
        // One promo entry is enough for the ads card; its image is a resource URI inside this app,
        // so no network fetch is involved.
        AdsModel promo = new AdsModel();
        promo.name = "Universal TV Remote";
        promo.imgurl = "android.resource://com.zenrorel.remotecontrol.forallsettopbox/drawable/ic_tv";
        promo.playurl = "https://play.google.com/store/apps/details?id=com.example.universaltvremote";
        SplashHomeActivity.otherAds.add(promo);

        ActivityController<AddTicketActivity> controller = Robolectric.buildActivity(AddTicketActivity.class, new Intent(app, AddTicketActivity.class)).create();
        // Network available: the remove-ads icon shakes (one 120 ms swing, over once the screen shows).
        assertNotNull(controller.get().findViewById(R.id.ivRemoveAds).getAnimation());
        // The rest of the lifecycle is driven by hand, ending at visible, as setup() would do
        // after create.
        AddTicketActivity activity = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With one entry in otherAds the card is shown with that entry's name.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_layout).getVisibility());
        assertEquals("Universal TV Remote", ((TextView) activity.findViewById(R.id.tv_appname)).getText().toString());
        // Download starts a VIEW intent for the entry's playurl through the application context.
        activity.findViewById(R.id.tv_download).performClick();
        assertEquals(promo.playurl, shadowOf(app).getNextStartedActivity().getDataString());

        // No store answers the billing bind, so nothing connects and ads stay.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // The is_ads_removed flag in app_prefs is still false.
        assertFalse(app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("is_ads_removed", false));

        // Back finishes the screen directly.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsIconHidesWithoutNetwork() {
        // A null active network makes the device appear to have no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        AddTicketActivity activity = start();

        // The icon becomes INVISIBLE rather than GONE, so it keeps its space; ads_layout is GONE
        // because setUp emptied otherAds.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivRemoveAds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_layout).getVisibility());
    }
}
