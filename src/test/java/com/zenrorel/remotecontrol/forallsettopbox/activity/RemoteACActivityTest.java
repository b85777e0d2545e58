/*
 * Robolectric tests drive the AC remote screen with the touch events its buttons answer, then
 * check the text it shows for power, temperature, mode, fan speed and swing. Each test gets a
 * fresh screen from open(), built with the extras a just-paired AC receives. press() sends down
 * events and text() reads the label views back, so every check is made on what the user would see
 * and not on fields of the activity.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrorel.remotecontrol.forallsettopbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteACActivityTest {
    /**
     * Rebuilt by open() before every test, so no state from one test reaches the next.
     */
    private RemoteACActivity activity;

    // The extras RemotePairedActivity's RemoteLaunchTask passes for a just-paired AC.
    @Before
    public void open() {
        // Granted before the activity is built, so its setup already finds storage access held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteACActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("id", "ac");
        intent.putExtra("name", "Bedroom Daikin AC");
        intent.putExtra("Company", "Daikin");
        intent.putExtra("filename", "fonts.txt");
        // Follows the saved-file name form Company@device name@<code file>_<index>.txt, here with
        // code file fonts and index 0.
        intent.putExtra("file", "Daikin@Bedroom Daikin AC@fonts_0.txt");
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are set when the tests begin.
        activity = Robolectric.buildActivity(RemoteACActivity.class, intent).setup().get();
    }

    /**
     * Each press is one ACTION_DOWN at 0,0 with no ACTION_UP, so the screen must step once per
     * down event; times repeats it on the same view.
     */
    private void press(int id, int times) {
        View view = activity.findViewById(id);
        for (int i = 0; i < times; i++) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    /**
     * The id must name a TextView, or the cast throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void powerOnTemperatureBoundsAndPowerOff() {
        assertEquals("Bedroom Daikin AC", text(R.id.id_header));
        // Before power the temperature field shows "Off" in place of a number.
        assertEquals("Off", text(R.id.id_tempture));

        press(R.id.id_power, 1);
        assertEquals("26", text(R.id.id_tempture));
        assertEquals("Cool", text(R.id.id_mode_view));
        assertEquals("Fan Medium", text(R.id.id_speed_view));

        // Six steps up from 26 would give 32; the display holds at 30, so the upper bound absorbs
        // the last two presses.
        press(R.id.id_tempture_up, 6);
        assertEquals("30", text(R.id.id_tempture));
        press(R.id.id_tempture_down, 1);
        assertEquals("29", text(R.id.id_tempture));
        // Thirteen steps down from 29 would give 16; the display stops at 18, the lower bound.
        press(R.id.id_tempture_down, 13);
        assertEquals("18", text(R.id.id_tempture));
        // A step up from the floor still moves, so reaching a bound does not lock the control.
        press(R.id.id_tempture_up, 1);
        assertEquals("19", text(R.id.id_tempture));

        press(R.id.id_power, 1);
        assertEquals("Off", text(R.id.id_tempture));
        assertEquals(View.GONE, activity.findViewById(R.id.id_mode_view).getVisibility());
        // While power is off, a temperature press changes nothing.
        press(R.id.id_tempture_up, 1);
        assertEquals("Off", text(R.id.id_tempture));

        // Power on again: the next press steps from the "26" shown, not from 19.
        press(R.id.id_power, 1);
        assertEquals("26", text(R.id.id_tempture));
        press(R.id.id_tempture_up, 1);
        assertEquals("27", text(R.id.id_tempture));
    }

    @Test
    public void modeFanAndSwingCycleOnlyWhilePowered() {
        // These presses come before power. The expected cycles below start from the power-on
        // values, so none of these presses may leave a step behind.
        press(R.id.id_mode, 1);
        press(R.id.id_speed, 1);
        press(R.id.id_swing, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.id_swing_view).getVisibility());
        press(R.id.id_power, 1);

        StringBuilder modes = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            press(R.id.id_mode, 1);
            modes.append(text(R.id.id_mode_view)).append(',');
        }
        // Five presses from the power-on "Cool" pass through four other modes and come back to it.
        assertEquals("Dry,Fan,Heat,Auto,Cool,", modes.toString());

        StringBuilder fans = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            press(R.id.id_speed, 1);
            fans.append(text(R.id.id_speed_view)).append(',');
        }
        // From the power-on "Fan Medium" the first press gives "Fan Low", and the fifth press
        // returns to it after four distinct values.
        assertEquals("Fan Low,Fan Medium,Fan High,Fan Auto,Fan Low,", fans.toString());

        // The first powered swing press makes the view appear with "Swing OFF"; the second press
        // flips it to "Swing ON".
        press(R.id.id_swing, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_swing_view).getVisibility());
        assertEquals("Swing OFF", text(R.id.id_swing_view));
        press(R.id.id_swing, 1);
        assertEquals("Swing ON", text(R.id.id_swing_view));

        // A power cycle starts the fan from the opening value again.
        press(R.id.id_power, 2);
        press(R.id.id_speed, 1);
        assertEquals("Fan Low", text(R.id.id_speed_view));
    }
}
