/*
 * Robolectric tests of the matching screen, which steps through the candidate code sets of one
 * code file, sends the shown set when the test button is pressed and asks whether it worked.
 * start() opens the screen with the extras the start screen passes and runs queued looper work.
 * press() fires the test button, click() taps a view and lets its work run, label() reads the
 * "(nn/count)" caption, and assertSent() checks the latest transmission of the shared emitter
 * shadow. The tests cover the ask panel that blocks input until yes or no, the yes path into
 * pairing, arrow limits and wrap-around, every code form the files use, and a code file that does
 * not load.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import device.ShadowIrEmitter;

@RunWith(RobolectricTestRunner.class)
public class RemoteMatchActivityTest {

    /**
     * Robolectric's test application, shared by start() and the permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // LetsStartActivity's "Let's start" builds this Intent.
    private RemoteMatchActivity start(String id, String file, String type) {
        Intent intent = new Intent(app, RemoteMatchActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("imagename", "ic_" + id);
        intent.putExtra("filename", file);
        intent.putExtra("name", "Sony");
        intent.putExtra("type", type);
        RemoteMatchActivity activity = Robolectric.buildActivity(RemoteMatchActivity.class, intent).setup().get();
        // Idling after setup runs whatever the screen posted while starting, so labels and alphas
        // are final before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(RemoteMatchActivity activity) {
        // The test button reacts to a touch-down event, sent here with event times of 0.
        activity.findViewById(R.id.id_test_power).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void click(RemoteMatchActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click finishes the click's posted work before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(RemoteMatchActivity activity) {
        return ((TextView) activity.findViewById(R.id.testbutton)).getText().toString();
    }

    private static void assertSent(int frequency, int[] prefix, int length) {
        // Only the latest transmission is read, so a test that expects exactly one send must check
        // the list size itself.
        ShadowIrEmitter.Transmission sent = ShadowIrEmitter.transmissions.get(ShadowIrEmitter.transmissions.size() - 1);
        assertEquals(frequency, sent.frequency);
        assertEquals(length, sent.pattern.length);
        // Only the first prefix.length entries are compared; the length check covers the rest of
        // the pattern.
        assertArrayEquals(prefix, Arrays.copyOf(sent.pattern, prefix.length));
    }

    @Test
    public void pressSendsCandidateThenNoMovesOnThenYesOpensPairing() {
        RemoteMatchActivity activity = start("tv", "objects.txt", "Tv");
        // The header and the icon label both join the "name" and "type" extras with a space.
        assertEquals("Sony Tv", ((TextView) activity.findViewById(R.id.id_header)).getText().toString());
        assertEquals("Sony Tv", ((TextView) activity.findViewById(R.id.id_remote_icon_lable)).getText().toString());
        // The caption shows the 1-based candidate number and the count, each as two digits.
        assertEquals("Test Tv Remote (01/03)", label(activity));
        // On the first candidate the left arrow is dimmed to half alpha.
        assertEquals(.5f, activity.findViewById(R.id.id_leftArrow).getAlpha(), 0f);

        // Candidate 1 is Pronto "0000 006D ... 00AB 00AB 0015 0040": 38028 Hz, 171 cycles 4497 us.
        press(activity);
        assertEquals(1, ShadowIrEmitter.transmissions.size());
        assertSent(38028, new int[]{4497, 4497, 552, 1683, 552, 1683}, 68);
        View panel = activity.findViewById(R.id.layout_dailog);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel names the candidate in two digits and uses the "type" extra.
        assertEquals("Sony Remote 01 is working for your Tv ?", ((TextView) activity.findViewById(R.id.txt_dialog)).getText().toString());

        // Until yes or no, presses and arrows do nothing.
        press(activity);
        click(activity, R.id.id_rightArrow);
        assertEquals(1, ShadowIrEmitter.transmissions.size());
        assertEquals("Test Tv Remote (01/03)", label(activity));

        // No hides the panel and moves to the next candidate, which also brings the left arrow
        // back to full alpha.
        click(activity, R.id.layout_dailog_no);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Test Tv Remote (02/03)", label(activity));
        assertEquals(1f, activity.findViewById(R.id.id_leftArrow).getAlpha(), 0f);

        press(activity);
        assertEquals(2, ShadowIrEmitter.transmissions.size());
        click(activity, R.id.layout_dailog_yes);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemotePairedActivity.class.getName(), next.getComponent().getClassName());
        // Candidate 02 is passed on as index 1, so the pairing screen receives a 0-based index.
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("ic_tv", next.getStringExtra("imagename"));
        assertEquals("Sony", next.getStringExtra("name"));
        assertEquals("Tv", next.getStringExtra("type"));
        assertEquals("objects.txt", next.getStringExtra("filename"));
    }

    @Test
    public void everyCodeFormReachesTheEmitterAsCarrierAndMicroseconds() {
        // Pronto is the first test's candidate 1.
        // {id, code file, type, candidate (1-based), frequency, pattern prefix in us, pattern length}
        Object[][] forms = {
                // nec 0x20DF10EF, 32 bits: 342/171 cycles header, then 21/21 (0), 21/21 (0), 21/64 (1).
                {"tv", "objects.txt", "Tv", 3, 38000, new int[]{9000, 4500, 553, 553, 553, 553, 553, 1684}, 67},
                // cycle text "38000,342,171,21,21,...".
                {"tv", "objects.txt", "Tv", 2, 38000, new int[]{9000, 4500, 553, 553}, 68},
                // rc5 1036 (toggle 0, address 16, command 12) with 12 bits: 36 kHz, 32 cycles 889 us;
                // start bits 1 1 then 0 1 give mark, space, double mark, double space, double mark.
                {"av", "animations.txt", "AV Receiver", 2, 36000, new int[]{889, 889, 1778, 1778, 1778, 889}, 22},
                // rc6 1036 with 20 bits: 96-cycle leader 2667 us, 889 space, start bit 1 (444 444),
                // mode 000, then the double-length trailer 0 (889 space, 889 mark).
                {"dvd", "customs.txt", "DVD", 1, 36000, new int[]{2667, 889, 444, 889, 444, 444, 444, 444, 444, 889, 889}, 39},
                // AC "Power Off" with "raw": microseconds sent as they are at 40000 Hz.
                {"ac", "fonts.txt", "AC", 1, 40000, new int[]{502, 3436, 510, 475}, 109},
                // AC "Power Off" as cycle text "38000,346,167,28,19".
                {"ac", "fonts.txt", "AC", 2, 38000, new int[]{9105, 4395, 737, 500}, 139},
        };
        for (Object[] form : forms) {
            // The emitter shadow's list is static, so it is cleared for each row; otherwise the
            // size check would also count earlier rows' sends.
            ShadowIrEmitter.transmissions.clear();
            RemoteMatchActivity activity = start((String) form[0], (String) form[1], (String) form[2]);
            // The screen starts at candidate 1, so the arrow is tapped candidate minus one times;
            // for candidate 3 that is two taps.
            for (int i = 1; i < (Integer) form[3]; i++) {
                click(activity, R.id.id_rightArrow);
            }
            press(activity);
            // The message names the code file and the candidate, so a failure shows which row
            // broke.
            assertEquals(form[1] + " " + form[3], 1, ShadowIrEmitter.transmissions.size());
            assertSent((Integer) form[4], (int[]) form[5], (Integer) form[6]);
        }
    }

    @Test
    public void arrowsStopAtTheEndsAndNoOnTheLastWrapsToTheFirst() {
        RemoteMatchActivity activity = start("tv", "objects.txt", "Tv");
        View right = activity.findViewById(R.id.id_rightArrow);
        click(activity, R.id.id_rightArrow);
        click(activity, R.id.id_rightArrow);
        assertEquals("Test Tv Remote (03/03)", label(activity));
        // On the last candidate the right arrow is dimmed and also made unclickable, not only
        // faded.
        assertEquals(.5f, right.getAlpha(), 0f);
        assertFalse(right.isClickable());
        click(activity, R.id.id_leftArrow);
        assertEquals("Test Tv Remote (02/03)", label(activity));
        // Moving back one candidate makes the right arrow clickable again.
        assertTrue(right.isClickable());
        click(activity, R.id.id_rightArrow);

        press(activity);
        assertEquals("Sony Remote 03 is working for your Tv ?", ((TextView) activity.findViewById(R.id.txt_dialog)).getText().toString());
        click(activity, R.id.layout_dailog_no);
        // No on the last candidate shows a toast and wraps to candidate 01, which dims the left
        // arrow again.
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        assertEquals("Test Tv Remote (01/03)", label(activity));
        assertEquals(.5f, activity.findViewById(R.id.id_leftArrow).getAlpha(), 0f);
    }

    @Test
    public void codeFileThatFailsToLoadShowsNoCandidatesAndSendsNothing() {
        // An empty code file name leaves the screen with no candidate list.
        RemoteMatchActivity activity = start("tv", "", "Tv");
        // The caption still shows position 01 over a count of 00, and the right arrow is dimmed.
        assertEquals("Test Tv Remote (01/00)", label(activity));
        assertEquals(.5f, activity.findViewById(R.id.id_rightArrow).getAlpha(), 0f);
        // With no candidates, a press sends nothing.
        press(activity);
        assertTrue(ShadowIrEmitter.transmissions.isEmpty());
    }
}
