/*
 * Robolectric tests of the set-top box remote screen, where a button click looks up its code in
 * the saved set, sends it through the emitter shadow and gives sound and vibration feedback.
 * open() builds the screen with the extras a just-paired box receives. Each test clicks buttons
 * and checks the recorded transmissions, sounds and vibration. The last test shows that the
 * feedback sound still plays when no emitter is present, while nothing is sent.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.zenrorel.remotecontrol.forallsettopbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import device.ShadowIrEmitter;
import device.ShadowSpeaker;

@RunWith(RobolectricTestRunner.class)
public class RemoteSTBActivityTest {

    // The extras RemotePairedActivity's RemoteLaunchTask passes for a just-paired set-top box.
    private RemoteSTBActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteSTBActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("id", "stb");
        intent.putExtra("name", "Living Room Tata Sky Set-Top Box");
        intent.putExtra("Company", "Tata Sky");
        intent.putExtra("filename", "sounds.txt");
        // Saved-file name in the Company@device name@<code file>_<index>.txt form, here with code
        // file sounds and index 0.
        intent.putExtra("file", "Tata Sky@Living Room Tata Sky Set-Top Box@sounds_0.txt");
        return Robolectric.buildActivity(RemoteSTBActivity.class, intent).setup().get();
    }

    @Test
    public void powerAndVolumeMinusSendTheirProntoCodes() {
        RemoteSTBActivity activity = open();

        activity.findViewById(R.id.btnPower).performClick();
        activity.findViewById(R.id.btnVolMinus).performClick();

        // Each click makes one transmission, recorded in click order.
        assertEquals(2, ShadowIrEmitter.transmissions.size());
        ShadowIrEmitter.Transmission power = ShadowIrEmitter.transmissions.get(0);
        // This is the same 38028 Hz carrier that the match test derives from the Pronto frequency
        // word 006D.
        assertEquals(38028, power.frequency);
        assertEquals(40, power.pattern.length);
        assertArrayEquals(new int[]{5928, 1196, 1196, 1196, 598, 598}, Arrays.copyOf(power.pattern, 6));
        // The last of the 40 entries, at odd index 39, is an off period of 29640 us.
        assertEquals(29640, power.pattern[39]);
        // Volume minus arrives on a different carrier, so each code is sent with its own
        // frequency.
        assertEquals(38380, ShadowIrEmitter.transmissions.get(1).frequency);
        // Each click plays the sound once, so two clicks give two entries.
        assertEquals(Arrays.asList(R.raw.sound, R.raw.sound), ShadowSpeaker.played);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow records the last requested duration, which is 80 ms.
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void channelUpSendsTheBoxCodeNotVolumePlus() {
        RemoteSTBActivity activity = open();

        activity.findViewById(R.id.btnVolPlus).performClick();
        activity.findViewById(R.id.btnChUp).performClick();
        activity.findViewById(R.id.btnChdown).performClick();

        ShadowIrEmitter.Transmission volumePlus = ShadowIrEmitter.transmissions.get(0);
        ShadowIrEmitter.Transmission channelUp = ShadowIrEmitter.transmissions.get(1);
        ShadowIrEmitter.Transmission channelDown = ShadowIrEmitter.transmissions.get(2);
        assertEquals(38380, volumePlus.frequency);
        // Channel up shares channel down's carrier and length but differs in pattern, so it sends
        // a code of its own.
        assertEquals(channelDown.frequency, channelUp.frequency);
        assertEquals(40, channelUp.pattern.length);
        assertFalse(Arrays.equals(channelDown.pattern, channelUp.pattern));
    }

    @Test
    public void withoutEmitterAPressSendsNothing() {
        // Set before the screen opens, so the screen starts without an emitter.
        ShadowIrEmitter.present = false;
        RemoteSTBActivity activity = open();

        activity.findViewById(R.id.btnPower).performClick();

        assertTrue(ShadowIrEmitter.transmissions.isEmpty());
        // The click sound still plays even though nothing was sent.
        assertEquals(Arrays.asList(R.raw.sound), ShadowSpeaker.played);
    }
}
