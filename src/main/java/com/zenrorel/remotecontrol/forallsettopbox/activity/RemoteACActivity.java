/*
 * Runs a portrait remote screen for an air conditioner. Power, temperature, mode, fan and swing
 * settings are kept in fields and shown in labels. onCreate either asks for storage permission and
 * stops without a layout (when permission is missing or AppHelper.isLocked() is true), or builds
 * the view, logs an analytics event from the intent extras, sets up the IR controller and makes
 * this activity the touch listener of six buttons. onTouch acts on ACTION_DOWN, toggles power, and
 * lets the other buttons change state only while powerOn is true. State is also shared through
 * static fields of SplashActivity, SplashHomeActivity, AppHelper and RemoteDataStore.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import java.util.ArrayList;

public class RemoteACActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Starts false and is flipped only by the power button; every other button handler checks it
     * before changing state.
     */
    Boolean powerOn = Boolean.valueOf(false);
    private ir.device.control.IrController irController;
    private FirebaseAnalytics analytics;
    TextView headerText;
    TextView temperatureText;
    ImageView tempIcon;
    ImageView powerButton;
    ImageView tempUpButton, tempDownButton, modeButton, speedButton, swingButton;

    LinearLayout offLayout;

    /**
     * Mode cycle position. Power-on sets it to 1 ("Cool"), and each Mode press steps it through
     * 2..5 and then back to 0.
     */
    private int modeIndex = 0;

    /**
     * Displayed set point. Power-on resets it to 26, and the two temperature methods clamp it to
     * the range 18..30.
     */
    private int temperature = 26;

    /**
     * Fan cycle position. Power-on sets it to 0 while the label reads "Fan Medium", so the first
     * Fan press moves it to 1 and shows "Fan Low".
     */
    private int fanIndex = 0;

    /**
     * Swing toggle position, either 0 or 1 between presses. A press from 0 shows "Swing OFF", and
     * a press from 1 shows "Swing ON" and resets it to 0.
     */
    private int swingIndex = 0;

    Vibrator vibrator;
    TextView modeText;
    TextView speedText;
    TextView swingText;

    // Implemented in the native library.
    public native String unimplementData();

    public native String unimplementedStringFromJNI();

    /**
     * Fills the promo card from the first entry of SplashHomeActivity.otherAds. When that list is
     * empty, no text or listeners are set and the card keeps its layout-defined visibility. It
     * must run after setContentView, because it looks the views up by id.
     */
    private void loadAd() {
        final FrameLayout adsLayout = findViewById(R.id.ads_layout);
        ImageView iconapp = findViewById(R.id.iv_icon);
        TextView nameapp = findViewById(R.id.tv_appname);
        TextView install = findViewById(R.id.tv_download);
        TextView installsapp = findViewById(R.id.tv_installs);
        if (SplashHomeActivity.otherAds.size() > 0) {
            adsLayout.setVisibility(View.VISIBLE);
            nameapp.setText(SplashHomeActivity.otherAds.get(0).getName());
            installsapp.setText("10,000 - 50,000");
            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again when the button is tapped, not when the listener is
                    // made, so the URL comes from whatever entry is first at tap time.
                    RemoteACActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.otherAds.get(0).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            // The icon loads asynchronously into the ImageView; a load failure only leaves the
            // icon unset.
            Picasso.with(this).load(SplashHomeActivity.otherAds.get(0).getImgurl()).into(iconapp, new Callback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess() {
                    System.gc();
                }
            });
        }
    }

    public RemoteACActivity() {
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait so the fixed remote layout is never rotated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // In the restricted case, the native strings are stored in SplashActivity.sharedValue before
        // handleBlocked runs. The two parts are joined with "///".
        if (AppHelper.isLocked()) {
            SplashActivity.sharedValue = "";
            SplashActivity.sharedValue = unimplementedStringFromJNI();
            SplashActivity.sharedValue += "///" + unimplementData();
        }
        // Only the last branch sets a layout and assigns the view fields and irController. In both
        // permission branches those stay null and no touch listeners are registered.
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.requestStoragePermission(this);
        } else if (AppHelper.isLocked()) {
            AppHelper.requestStoragePermission(this);
        } else {
            setContentView(R.layout.activity_acremote);

            TextView txt_notworking = findViewById(R.id.txt_notworking);
            txt_notworking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(RemoteACActivity.this, AddTicketActivity.class));
                }
            });

            // Must follow setContentView, since loadAd and the lookups below call findViewById.
            loadAd();
            this.analytics = FirebaseAnalytics.getInstance(this);
            this.headerText = findViewById(R.id.id_header);
            this.tempIcon = findViewById(R.id.img_temp_icon);
            // The temperature icon stays hidden until power-on shows it.
            this.tempIcon.setVisibility(View.GONE);
            this.headerText.setText(getIntent().getStringExtra("name"));
            this.temperatureText = findViewById(R.id.id_tempture);
            this.speedText = findViewById(R.id.id_speed_view);
            this.offLayout = findViewById(R.id.layout_off);
            this.swingText = findViewById(R.id.id_swing_view);
            this.modeText = findViewById(R.id.id_mode_view);
            this.powerButton = findViewById(R.id.id_power);
            this.tempUpButton = findViewById(R.id.id_tempture_up);
            this.tempDownButton = findViewById(R.id.id_tempture_down);
            this.modeButton = findViewById(R.id.id_mode);
            this.speedButton = findViewById(R.id.id_speed);
            this.swingButton = findViewById(R.id.id_swing);
            // "vibrator" is the system service name for the Vibrator; onTouch uses it for 100 ms
            // feedback on each press.
            this.vibrator = (Vibrator) getSystemService("vibrator");
            this.irController = new ir.device.control.IrController(getApplication());
            // The detected transmitter kind is needed before the transmitter is created, so these
            // two calls keep this order.
            ir.device.control.transmit.TransmitterKind transmitterKind = this.irController.detectTransmitter();
            this.irController.createTransmitter(transmitterKind);
            new ir.device.control.pattern.IrSignalConverter(transmitterKind);
            Bundle params = new Bundle();
            // Builds two analytics strings from the extras. With Company "X", filename "f" and
            // index 3, content_type is "X==f" and Company is "X___f==>3". A missing string extra
            // concatenates as "null", and a missing index gives 0.
            params.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("filename"));
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("filename") + "==>" + getIntent().getIntExtra("index", 0));
            this.analytics.logEvent("ACRemote_AC_Remote_Data", params);
            Log.e("AC_Remote_Data", "params_for_tvremote" + params);
            Typeface tf = Typeface.createFromAsset(getAssets(), "font_ac.ttf");
            // Starts with the powered-off look: "Off" in the custom font and all state labels
            // hidden, matching what showPoweredOffState produces.
            this.temperatureText.setText("Off");
            this.temperatureText.setTypeface(tf);
            this.offLayout.setVisibility(View.GONE);
            this.modeText.setVisibility(View.GONE);
            this.swingText.setVisibility(View.GONE);
            this.speedText.setVisibility(View.GONE);
            // All six buttons share this listener, and onTouch tells them apart by view id.
            this.powerButton.setOnTouchListener(this);
            this.tempUpButton.setOnTouchListener(this);
            this.tempDownButton.setOnTouchListener(this);
            this.modeButton.setOnTouchListener(this);
            this.speedButton.setOnTouchListener(this);
            this.swingButton.setOnTouchListener(this);
            ImageView backButton = findViewById(R.id.id_back);
            ImageView moreButton = findViewById(R.id.id_more);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemoteACActivity.this.onBackPressed();
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RemoteACActivity.this, AddTicketActivity.class);
                    RemoteACActivity.this.startActivity(intent);
                }
            });
            // The shortcut flag is consumed here. It is reset to false so that only the first
            // screen opened from a shortcut hides the more button.
            if (AppHelper.openedForShortcut) {
                AppHelper.openedForShortcut = false;
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-guarded because irController is only created on the full-layout path of onCreate;
        // the same holds in onResume.
        if (this.irController != null) {
            this.irController.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the shared remote list whenever it is found empty, such as after the process was
        // recreated.
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Starts both ad loads again on every resume unless they are already loaded.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }
        if (this.irController != null) {
            this.irController.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen; no state is saved.
        finish();
    }

    /**
     * Power-on view. It shows "26", "Cool" and "Fan Medium" and puts temperature, fanIndex and
     * swingIndex back to their opening values, so the next press steps from what is shown.
     */
    public void showPoweredOnState() {
        this.temperature = 26;
        this.fanIndex = 0;
        this.swingIndex = 0;
        this.modeText.setText("Cool");
        // Set to 1 to match the "Cool" label, so the next Mode press gives 2 and shows "Dry".
        this.modeIndex = 1;
        this.swingText.setText("Swing ON");
        this.speedText.setText("Fan Medium");
        this.temperatureText.setText("26");
        this.modeText.setVisibility(View.VISIBLE);
        this.tempIcon.setVisibility(View.VISIBLE);
        // Swing text stays hidden on power-on and appears only after the first
        // Swing press.
        this.swingText.setVisibility(View.GONE);
        this.speedText.setVisibility(View.VISIBLE);
        this.offLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every state label and shows "Off". The fields keep their values here, but the next
     * power-on resets them.
     */
    public void showPoweredOffState() {
        this.swingText.setText("Swing OFF");
        this.modeText.setVisibility(View.GONE);
        this.swingText.setVisibility(View.GONE);
        this.speedText.setVisibility(View.GONE);
        this.offLayout.setVisibility(View.GONE);
        this.tempIcon.setVisibility(View.GONE);
        this.temperatureText.setText("Off");
    }

    /**
     * Decrements first, then raises anything at or below 17 back to 18. For example, at 18 a press
     * gives 17, which is clamped to 18, so the label is rewritten as "18".
     */
    public void decreaseTemperature() {
        try {
            this.temperature--;
            if (this.temperature <= 17) {
                this.temperature = 18;
            }
            if (this.temperature == 18) {
                this.temperatureText.setText("18");

            }
            if (this.temperature == 19) {
                this.temperatureText.setText("19");

            }
            if (this.temperature == 20) {
                this.temperatureText.setText("20");

            }
            if (this.temperature == 21) {
                this.temperatureText.setText("21");

            }
            if (this.temperature == 22) {
                this.temperatureText.setText("22");

            }
            if (this.temperature == 23) {
                this.temperatureText.setText("23");

            }
            if (this.temperature == 24) {
                this.temperatureText.setText("24");

            }
            if (this.temperature == 25) {
                this.temperatureText.setText("25");

            }
            if (this.temperature == 26) {
                this.temperatureText.setText("26");

            }
            if (this.temperature == 27) {
                this.temperatureText.setText("27");

            }
            if (this.temperature == 28) {
                this.temperatureText.setText("28");

            }
            if (this.temperature == 29) {
                this.temperatureText.setText("29");

            }
            if (this.temperature == 30) {
                this.temperatureText.setText("30");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments and updates the label before clamping. For example, at 30 a press gives 31, so no
     * branch sets text and the label stays "30"; then the field is lowered back to 30.
     */
    public void increaseTemperature() {
        try {
            this.temperature++;
            if (this.temperature == 18) {
                this.temperatureText.setText("18");

            }
            if (this.temperature == 19) {
                this.temperatureText.setText("19");

            }
            if (this.temperature == 20) {
                this.temperatureText.setText("20");

            }
            if (this.temperature == 21) {
                this.temperatureText.setText("21");

            }
            if (this.temperature == 22) {
                this.temperatureText.setText("22");

            }
            if (this.temperature == 23) {
                this.temperatureText.setText("23");

            }
            if (this.temperature == 24) {
                this.temperatureText.setText("24");

            }
            if (this.temperature == 25) {
                this.temperatureText.setText("25");

            }
            if (this.temperature == 26) {
                this.temperatureText.setText("26");

            }
            if (this.temperature == 27) {
                this.temperatureText.setText("27");

            }
            if (this.temperature == 28) {
                this.temperatureText.setText("28");

            }
            if (this.temperature == 29) {
                this.temperatureText.setText("29");

            }
            if (this.temperature == 30) {
                this.temperatureText.setText("30");

            }
            if (this.temperature >= 31) {
                this.temperature = 30;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Steps 1 Low, 2 Medium, 3 High, 4 Auto; reaching 4 resets to 0 so the next press shows Low.
     * The view argument is not read, and only the field and label change.
     */
    public void Fan(View v) {
        try {
            this.fanIndex++;

            if (this.fanIndex == 1) {
                this.speedText.setText("Fan Low");
            }
            if (this.fanIndex == 2) {
                this.speedText.setText("Fan Medium");
            }
            if (this.fanIndex == 3) {
                this.speedText.setText("Fan High");
            }
            if (this.fanIndex == 4) {
                this.speedText.setText("Fan Auto");
                this.fanIndex = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Steps 1 Cool, 2 Dry, 3 Fan, 4 Heat, 5 Auto; reaching 5 resets to 0 so the next press returns
     * to Cool.
     */
    public void Mode(View v) {
        try {
            this.modeIndex++;
            if (this.modeIndex == 1) {
                this.modeText.setText("Cool");
            }
            if (this.modeIndex == 2) {
                this.modeText.setText("Dry");
            }
            if (this.modeIndex == 3) {
                this.modeText.setText("Fan");
            }
            if (this.modeIndex == 4) {
                this.modeText.setText("Heat");
            }
            if (this.modeIndex == 5) {
                this.modeText.setText("Auto");
                this.modeIndex = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the swing label visible on each press. It is hidden at power-on, so the first press is
     * what reveals it.
     */
    public void Swing(View v) {
        try {
            this.swingText.setVisibility(View.VISIBLE);
            this.swingIndex++;
            if (this.swingIndex == 1) {
                this.swingText.setText("Swing OFF");
            }
            if (this.swingIndex == 2) {
                this.swingText.setText("Swing ON");
                this.swingIndex = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true for every view and every action, so the events are consumed here. Vibration
     * happens on each ACTION_DOWN even while powered off, and other actions such as ACTION_UP do
     * nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case (R.id.id_mode):
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.vibrator.vibrate(100L);
                    if (this.powerOn) {
                        Mode(v);
                    }
                    return true;
                }
                return true;
            case (R.id.id_power):
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.vibrator.vibrate(100L);
                    // Toggles power and redraws. Turning on resets temperature and the indexes
                    // through showPoweredOnState.
                    if (this.powerOn) {
                        this.powerOn = false;
                        showPoweredOffState();
                    } else {
                        this.powerOn = true;
                        showPoweredOnState();
                    }
                    return true;
                }
                return true;
            case (R.id.id_speed):
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.vibrator.vibrate(100L);
                    if (this.powerOn) {
                        Fan(v);
                    }
                    return true;
                }
                return true;
            case (R.id.id_swing):
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.vibrator.vibrate(100L);
                    if (this.powerOn) {
                        Swing(v);
                    }
                    return true;
                }
                return true;
            case (R.id.id_tempture_down):
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.vibrator.vibrate(100L);
                    // Only runs while powered; decreaseTemperature itself keeps the floor at 18.
                    if (this.powerOn && this.temperature <= 30) {
                        decreaseTemperature();
                    }
                    return true;
                }
                return true;
            case (R.id.id_tempture_up):
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.vibrator.vibrate(100L);
                    // Only runs while powered; increaseTemperature itself keeps the ceiling at 30.
                    if (this.powerOn && this.temperature >= 16) {
                        increaseTemperature();
                    }
                    return true;
                }
                return true;
            // Events from any other view id are also consumed without action.
            default:
                return true;
        }
    }
}
