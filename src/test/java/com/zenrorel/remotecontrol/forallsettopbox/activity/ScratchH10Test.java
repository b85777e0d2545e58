package com.zenrorel.remotecontrol.forallsettopbox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.model.AdsModel;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;

import device.ShadowIrEmitter;
import device.ShadowSpeaker;

@RunWith(RobolectricTestRunner.class)
public class ScratchH10Test {
    @Before
    public void perm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void stb() {
        int[] ids = {R.id.btnPower, R.id.btnUp, R.id.btnDown, R.id.btnLeft, R.id.btnRight, R.id.btnOk, R.id.btnVolMinus, R.id.btnVolPlus,
                R.id.btnChdown, R.id.btnChUp, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0,
                R.id.btnRed, R.id.btnGreen, R.id.btnIndex, R.id.btnMute, R.id.btnChList};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteSTBActivity.class);
        RemoteSTBActivity a = Robolectric.buildActivity(RemoteSTBActivity.class, intent).setup().get();
        for (int id : ids) a.findViewById(id).performClick();
        System.out.println("H10 STB buttons=" + ids.length + " sent=" + ShadowIrEmitter.transmissions.size() + " played=" + ShadowSpeaker.played.size());
        for (ShadowIrEmitter.Transmission t : ShadowIrEmitter.transmissions) System.out.print(t.frequency + "/" + t.pattern.length + " ");
        System.out.println();
        System.out.println("H10 otherAds before=" + SplashHomeActivity.otherAds.size());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("H10 STB back empty ads: finishing=" + a.isFinishing() + " dialog=" + ShadowDialog.getLatestDialog());
        AdsModel ad = new AdsModel(); ad.name = "Promo App"; ad.imgurl = "file:///nothing.png"; ad.playurl = "https://play.google.com/store/apps/details?id=x";
        SplashHomeActivity.otherAds.add(ad);
        RemoteSTBActivity b = Robolectric.buildActivity(RemoteSTBActivity.class, intent).setup().get();
        b.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("H10 STB back with ads: finishing=" + b.isFinishing() + " dialog showing=" + (d != null && d.isShowing()) + " name=" + (d == null ? null : ((TextView) d.findViewById(R.id.tv_app_name)).getText()));
        d.findViewById(R.id.btn_cancel).performClick();
        System.out.println("H10 STB cancel: finishing=" + b.isFinishing());
        SplashHomeActivity.otherAds.clear();
    }

    @Test
    public void ac() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteACActivity.class);
        intent.putExtra("name", "Bed AC");
        ActivityController<RemoteACActivity> c = Robolectric.buildActivity(RemoteACActivity.class, intent).setup();
        RemoteACActivity a = c.get();
        Typeface tf = ((TextView) a.findViewById(R.id.id_tempture)).getTypeface();
        System.out.println("H10 AC typeface=" + tf + " default=" + (tf == Typeface.DEFAULT));
        System.out.println("H10 AC hidden mode/speed/swing=" + a.findViewById(R.id.id_mode_view).getVisibility() + a.findViewById(R.id.id_speed_view).getVisibility() + a.findViewById(R.id.id_swing_view).getVisibility());
        a.findViewById(R.id.txt_notworking).performClick();
        System.out.println("H10 AC notworking -> " + shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.id_more).performClick();
        System.out.println("H10 AC more -> " + shadowOf(a).getNextStartedActivity());
        java.lang.reflect.Field f = a.getClass().getDeclaredField("adController"); f.setAccessible(true);
        Object ctl = f.get(a);
        java.lang.reflect.Field tr = ctl.getClass().getDeclaredField("transmitter"); tr.setAccessible(true);
        System.out.println("H10 AC ctl transmitter after resume=" + tr.get(ctl));
        a.findViewById(R.id.id_back).performClick();
        System.out.println("H10 AC back finishing=" + a.isFinishing());
        c.pause().stop().destroy();
        System.out.println("H10 AC ctl transmitter after destroy=" + tr.get(ctl));
        AppHelper.openedForShortcut = true;
        RemoteACActivity b = Robolectric.buildActivity(RemoteACActivity.class, intent).setup().get();
        System.out.println("H10 AC shortcut more vis=" + b.findViewById(R.id.id_more).getVisibility() + " flag=" + AppHelper.openedForShortcut);
        RemoteACActivity b2 = Robolectric.buildActivity(RemoteACActivity.class, intent).setup().get();
        System.out.println("H10 AC again more vis=" + b2.findViewById(R.id.id_more).getVisibility());
    }

    @Test
    public void camera() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites");
        folder.mkdir();
        FileWriter w = new FileWriter(new File(folder, "x@y@controls_0.txt"));
        w.write("{\"power\":\"0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0474\",\"menu\":\"\"}");
        w.close();
        ShadowLog.stream = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteCAMERActivity.class);
        intent.putExtra("tofrom", "wifidevice");
        intent.putExtra("name", "Wifi");
        intent.putExtra("file", "x@y@controls_0.txt");
        RemoteCAMERActivity a = Robolectric.buildActivity(RemoteCAMERActivity.class, intent).setup().get();
        System.out.println("H10 CAM wifi camera/power vis=" + a.findViewById(R.id.camera_btn).getVisibility() + "/" + a.findViewById(R.id.power_btn).getVisibility() + " switch=" + a.findViewById(R.id.switch_button).getVisibility() + " more=" + a.findViewById(R.id.id_more).getVisibility());
        a.findViewById(R.id.power_btn).performClick();
        a.findViewById(R.id.id_back).getRootView().findViewWithTag("menu").performClick();
        a.findViewById(R.id.id_back).getRootView().findViewWithTag("timer").performClick();
        for (ShadowIrEmitter.Transmission t : ShadowIrEmitter.transmissions) System.out.println("H10 CAM pronto sent " + t.frequency + " " + java.util.Arrays.toString(t.pattern));
        for (ShadowLog.LogItem li : ShadowLog.getLogs()) if (li.msg != null && li.msg.contains("Camera_Remote")) System.out.println("H10 CAM log " + li.tag + ": " + li.msg);
        a.findViewById(R.id.txt_notworking).performClick();
        System.out.println("H10 CAM notworking -> " + shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.id_more).performClick();
        System.out.println("H10 CAM more -> " + shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.id_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("H10 CAM back finishing=" + a.isFinishing());
    }
}
