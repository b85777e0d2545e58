/*
 * Checks the brand-picker screen that follows a device-type choice. start() builds it with the
 * "id" and "imagename" extras, and the tests compare the shown rows with AppHelper's brand arrays
 * sorted alphabetically. They then type into the search box, clear it and tap a result. shownNames
 * reads only the rows attached to the RecyclerView, so the expected list is cut to that many
 * names.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCompanyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // MainActivity's tap on a type opens the brands with these extras.
    private SelectCompanyActivity start(String id, String imageName) {
        // These two extras select which brand array and icon the screen uses.
        Intent intent = new Intent(app, SelectCompanyActivity.class).putExtra("id", id).putExtra("imagename", imageName);
        SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the name text of each attached child in order; rows not laid out are not included.
     */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.id_remotename)).getText().toString());
        }
        return names;
    }

    @Test
    public void sortedBrandsSearchAndTapOpenLetsStart() {
        SelectCompanyActivity activity = start("tv", "ic_tv");
        // The header names the device type chosen by the "id" extra, here "tv".
        assertEquals("Select TV", ((TextView) activity.findViewById(R.id.id_header)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.remote_list);
        List<String> sorted = new ArrayList<>(Arrays.asList(AppHelper.tvCompanies));
        Collections.sort(sorted);
        // The adapter holds every brand even though only the first screenful is attached.
        assertEquals(sorted.size(), list.getAdapter().getItemCount());
        List<String> shown = shownNames(list);
        // The visible rows must be the start of the sorted list, in the same order.
        assertEquals(sorted.subList(0, shown.size()), shown);

        EditText search = activity.findViewById(R.id.ed_search);
        // The click focuses the field, which brings up the soft keyboard checked below.
        search.performClick();
        search.append("so");
        shadowOf(Looper.getMainLooper()).idle();
        // "so" matches anywhere in a name and regardless of case, so "Sony" and "Thomson" both
        // match; the results stay in sorted order.
        assertEquals(Arrays.asList("Panasonic", "Sony", "Thomson"), shownNames(list));

        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Child 1 of the filtered list is "Sony".
        list.getChildAt(1).findViewById(R.id.mainlout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a result must hide the keyboard that the search click opened.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetsStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("ic_tv", next.getStringExtra("imagename"));
        // The brand's code file travels on to the next screen together with the type extras passed
        // in.
        assertEquals("objects.txt", next.getStringExtra("filename"));
        assertEquals("Sony", next.getStringExtra("name"));
    }

    @Test
    public void searchRefusesBlockedCharactersCapsLengthAndShowsNoDataUntilCleared() {
        SelectCompanyActivity activity = start("stb", "ic_set_top_box");
        assertEquals("Select Set-Top Box", ((TextView) activity.findViewById(R.id.id_header)).getText().toString());
        EditText search = activity.findViewById(R.id.ed_search);
        RecyclerView list = activity.findViewById(R.id.remote_list);
        View noData = activity.findViewById(R.id.nodata);

        search.append("sk");
        search.append("@");
        // The "@" is refused by the field while the letters typed before it stay.
        assertEquals("sk", search.getText().toString());

        search.setText("abcdefghijklmnopqrstuvwxyz");
        // Input is cut to 20 characters: the 26-letter alphabet keeps "a" to "t".
        assertEquals("abcdefghijklmnopqrst", search.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        // No set-top box brand matches that text, so the list is hidden and the no-data view
        // shown.
        assertEquals(View.VISIBLE, noData.getVisibility());

        activity.findViewById(R.id.id_cross).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cross empties the search box and brings back the full, sorted brand list with no
        // filter.
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(AppHelper.setTopBoxCompanies.length, list.getAdapter().getItemCount());
        List<String> sorted = new ArrayList<>(Arrays.asList(AppHelper.setTopBoxCompanies));
        Collections.sort(sorted);
        List<String> shown = shownNames(list);
        assertEquals(sorted.subList(0, shown.size()), shown);
    }
}
