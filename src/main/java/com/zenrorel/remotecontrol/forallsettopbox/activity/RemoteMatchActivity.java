/*
 * Lets the user find which stored IR code set works for one device: each tap on the test area
 * sends that candidate's power code and opens a Yes/No panel, and Yes opens RemotePairedActivity
 * with the chosen index. The touch handler, the arrows and the Yes/No buttons share `currentIndex`
 * (1-based, shown on the button), `selectedIndex` (0-based, last sent), `totalCount`,
 * `remoteCodes` and `inputLocked`, which blocks new taps while the panel is open. Codes leave
 * through `sendIrCode`, `sendCycleCode` or `sendRawCode`, depending on the keys the JSON set has.
 * Back, Yes and the more-apps button each run a chain of interstitial ads (Facebook, then AdMob,
 * then Unity Ads) before they exit, navigate or show a promo dialog.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.device.control.transmit.TransmitterKind;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.github.timnew.androidinfrared.IrCommand;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Builds its whole UI in onCreate, and only once storage permission is held and AppHelper reports
 * no lock; in every other case the layout is never set and no listener is attached.
 */
public class RemoteMatchActivity extends AppCompatActivity {
    /**
     * Set in setupRemoteMatch. onDestroy clears it only while it still points at the activity
     * being destroyed, so a newer instance is not wiped by an older one's teardown.
     */
    public static RemoteMatchActivity instance;
    //IR
    ir.device.control.pattern.IrSignalConverter irSender;
    /**
     * Zero-based position of the candidate whose code was sent last. Yes passes it on as the
     * "index" extra, and No compares it with totalCount - 1 to spot the last candidate.
     */
    int selectedIndex;
    /**
     * True from the moment a code is sent until Yes or No is pressed; the test area and both
     * arrows do nothing while it is set.
     */
    boolean inputLocked = false;
    private ir.device.control.IrController irController;
    /**
     * Carrier passed straight to TransmitData, and read only by sendRawCode.
     */
    private int carrierFrequency = 40000;
    TextView headerText, dialogText, iconLabel, noButton, yesButton, testButton;
    ImageView moreAppsButton;
    Vibrator vibrator;
    ImageView remoteIcon, leftArrow, rightArrow;
    String remoteName = "";
    String deviceLabel = "";
    LinearLayout confirmLayout, testPowerLayout;
    Animation slideUpAnim, slideDownAnim;
    //Remote Match
    JSONObject remoteCodes;
    /**
     * One-based number of the candidate the button label names and the next tap sends. The arrows
     * keep it in 1..totalCount, and No wraps it back to 1 after the last candidate.
     */
    int currentIndex = 1;
    /**
     * Number of entries in the remote array, written by loadRemoteCodes; it stays 0 until a load
     * succeeds.
     */
    int totalCount;
    /**
     * Holds the last protocol command built by sendIrCode.
     */
    IrCommand irPattern;
    /**
     * The promo dialog built by showPromoDialog; Cancel dismisses it through this field.
     */
    Dialog adDialog;
    private Handler handler = new Handler();
    private Boolean started = true;

    /**
     * Ends the back-press chain. If showAdMobAd reports an ad was shown, its callback finishes the
     * activity on dismissal; if not, the Unity path runs and finishes on its own.
     */
    private void exitAfterAd() {
        boolean showAdmob = MainApplication.getInstance().showAdMobAd(RemoteMatchActivity.this);

        if (!showAdmob) {
            showUnityAdThenExit();
        } else {
            // The callback is attached only after showAdMobAd returned true, so adMobInterstitial
            // must be non-null at that point.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Clears the used interstitial and its request, then loads a fresh one,
                    // because an AdMob interstitial can be shown once only.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    RemoteMatchActivity.this.finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // A show failure still leaves the activity through the Unity path, which
                    // finishes in each of its outcomes.
                    showUnityAdThenExit();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });

        }
    }

    /**
     * Same AdMob step as exitAfterAd, but the fallback leads to the promo dialog. When the AdMob
     * ad is dismissed, only the reload happens and no promo dialog follows.
     */
    private void promoAfterAd() {
        boolean showAdmob = MainApplication.getInstance().showAdMobAd(RemoteMatchActivity.this);

        if (!showAdmob) {
            showUnityAdThenPromo();
        } else {
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    showUnityAdThenPromo();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });

        }
    }

    /**
     * Fills the view fields that setupRemoteMatch reads, so onCreate must call it first.
     */
    private void bindViews() {
        testButton = findViewById(R.id.testbutton);
        remoteIcon = findViewById(R.id.id_remote_icon);
        iconLabel = findViewById(R.id.id_remote_icon_lable);
        headerText = findViewById(R.id.id_header);
        dialogText = findViewById(R.id.txt_dialog);
        testPowerLayout = findViewById(R.id.id_test_power);
        yesButton = findViewById(R.id.layout_dailog_yes);
        noButton = findViewById(R.id.layout_dailog_no);
        confirmLayout = findViewById(R.id.layout_dailog);
        // The confirm panel stays hidden until a code has been sent.
        confirmLayout.setVisibility(View.GONE);
        // Slide-in and slide-out animations, played each time the confirm panel opens or closes.
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);
        leftArrow = findViewById(R.id.id_leftArrow);
        rightArrow = findViewById(R.id.id_rightArrow);
        // Gives a 100 ms pulse on each test tap.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Reads the intent extras "id", "name", "type" and "filename". "id" must be present, because
     * equalsIgnoreCase is called on it straight away. Then loads the first candidate, sets up IR,
     * writes the first label and wires every control.
     */
    private void setupRemoteMatch() {
        String deviceId = getIntent().getStringExtra("id");
        int resID = 0;
        // Maps the device id, case-insensitively, to a drawable name and a label; "stb", for
        // example, gives ic_set_top_box and "STB". An id not in the list leaves resID at 0 and the
        // label empty.
        if (deviceId.equalsIgnoreCase("tv")) {
            resID = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "Tv";
        } else if (deviceId.equalsIgnoreCase("stb")) {
            resID = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "STB";
        } else if (deviceId.equalsIgnoreCase("ac")) {
            resID = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "AC";
        } else if (deviceId.equalsIgnoreCase("camera")) {
            resID = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "Camera";
        } else if (deviceId.equalsIgnoreCase("av")) {
            resID = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "AV Receiver";
        } else if (deviceId.equalsIgnoreCase("project")) {
            resID = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "Projector";
        } else if (deviceId.equalsIgnoreCase("dvd")) {
            resID = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "DVD";
        } else if (deviceId.equalsIgnoreCase("fan")) {
            resID = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "Fan";
        } else if (deviceId.equalsIgnoreCase("wifidevice")) {
            resID = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceLabel = "Wifi Device";
        }

        // getIdentifier returns 0 when no drawable has that name, so the layout's default icon
        // stays in that case.
        if (resID != 0) {
            remoteIcon.setImageResource(resID);
        }
        // The "name" extra, a space, then the device label.
        iconLabel.setText(getIntent().getStringExtra("name") + " " + deviceLabel);
        // Replaces the "Select …" title that setupHeader wrote earlier, because both use the same
        // header view.
        headerText.setText(getIntent().getStringExtra("name") + " " + deviceLabel);

        // Index 0 reads the first candidate. This also sets totalCount, which the label and arrow
        // checks just below need.
        loadRemoteCodes(getIntent().getStringExtra("filename"), 0, 0);
        // The controller and converter are built here, before any listener can send. Every send
        // path needs irController, and the cycle and protocol paths also need irSender.
        irController = new ir.device.control.IrController(getApplication());
        // Publishes this activity through the static `instance` field, which `onDestroy` clears.
        instance = this;
        // The converter is created for the same transmitter kind as the controller, so converted
        // patterns match the hardware in use.
        TransmitterKind transmitterKind = irController.detectTransmitter();
        irController.createTransmitter(transmitterKind);
        irSender = new ir.device.control.pattern.IrSignalConverter(transmitterKind);

        // Pads to two digits with one leading zero: 7 becomes "07", 12 stays "12", and 0 becomes
        // "00".
        String totalCountString;
        if (totalCount > 9) {
            totalCountString = totalCount + "";
        } else {
            totalCountString = 0 + "" + totalCount;
        }
        // With currentIndex 3 and totalCount 12 the button reads "Test <type> Remote (03/12)" and
        // remoteName ends in "Remote 03".
        if (currentIndex > 9) {
            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + (currentIndex) + "/" + totalCountString + ")");
        } else {
            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + (currentIndex) + "/" + totalCountString + ")");
        }

        // Acts only on ACTION_DOWN and returns true for every event, so the whole gesture is
        // consumed here.
        testPowerLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Taps made while the confirm panel is open are swallowed, so a second code cannot
                // be sent before the first is answered.
                if (inputLocked)
                    return true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // The label is refreshed before sending, so remoteName and the question in the
                    // panel name the candidate about to be sent.
                    String totalCountString;
                    if (totalCount > 9) {
                        totalCountString = totalCount + "";
                    } else {
                        totalCountString = 0 + "" + totalCount;
                    }

                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + (currentIndex) + "/" + totalCountString + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + (currentIndex) + "/" + totalCountString + ")");
                    }
                    vibrator.vibrate(100);

                    // At the last candidate the code is sent without advancing currentIndex; at
                    // any earlier one the index moves on after the send.
                    if (currentIndex == totalCount) {

                        // Locks before the send. The shared code after this if/else locks again
                        // and reopens the panel.
                        inputLocked = true;

                        dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                        confirmLayout.startAnimation(slideUpAnim);
                        confirmLayout.setVisibility(View.VISIBLE);


                        // Candidate n is read as element n-1, key "n-1". With currentIndex 3 this
                        // loads element 2 and sets selectedIndex to 2.
                        loadRemoteCodes(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        selectedIndex = currentIndex - 1;

                        try {
                            // AC sets keep their code under "Power Off": a "raw" key sends it
                            // through sendRawCode, otherwise through sendCycleCode. Other sets use
                            // "power": a "type" key means a protocol number for sendIrCode,
                            // otherwise a cycle string.
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                if (remoteCodes.has("raw")) {
                                    sendRawCode(remoteCodes.getString("Power Off"));
                                } else {
                                    sendCycleCode(remoteCodes.getString("Power Off"));

                                }
                            } else {
                                if (remoteCodes.has("type")) {

                                    sendIrCode(remoteCodes.getInt("power"));

                                } else {

                                    sendCycleCode(remoteCodes.getString("power"));
                                }
                            }


                        } catch (Exception e) {
                            // A missing key, or a null "type" extra, ends up here. Nothing is
                            // sent, but the panel still opens after this block.
                            e.printStackTrace();
                        }
                    } else {


                        // Same send as in the last-candidate branch. With currentIndex 3 of 10 it
                        // sends element 2, sets selectedIndex to 2, and then currentIndex becomes
                        // 4.
                        loadRemoteCodes(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        selectedIndex = currentIndex - 1;

                        try {
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                if (remoteCodes.has("raw")) {
                                    sendRawCode(remoteCodes.getString("Power Off"));
                                } else {
                                    sendCycleCode(remoteCodes.getString("Power Off"));


                                }
                            } else {
                                if (remoteCodes.has("type")) {
                                    sendIrCode(remoteCodes.getInt("power"));
                                } else {
                                    sendCycleCode(remoteCodes.getString("power"));

                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Advancing after the send means the next tap, or No, labels and sends the
                        // following candidate, while selectedIndex still points at the one just
                        // tried.
                        currentIndex++;
                    }

                    // Runs after either branch, so each tap ends with the panel open and input
                    // locked until Yes or No.
                    inputLocked = true;
                    dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                    confirmLayout.startAnimation(slideUpAnim);
                    confirmLayout.setVisibility(View.VISIBLE);


                }
                // Consumes every event, including the ones that are not ACTION_DOWN.
                return true;
            }
        });

        // Sets the right arrow's first look: dimmed when the first candidate is also the last, or
        // when nothing was loaded.
        if (currentIndex == totalCount || totalCount == 0) {
            rightArrow.setClickable(false);
            rightArrow.setAlpha(.5f);
        } else {
            rightArrow.setClickable(true);
            rightArrow.setAlpha(1f);
        }


        // Yes opens the paired screen for selectedIndex. The "type" extra it passes is the device
        // label from setupRemoteMatch, not the incoming "type" extra.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(RemoteMatchActivity.this, RemotePairedActivity.class);
                intent.putExtra("index", selectedIndex);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", deviceLabel);
                intent.putExtra("filename", getIntent().getStringExtra("filename"));

                // When a Facebook ad is loaded, loadAd is called again with this listener.
                // onAdLoaded shows the ad, dismissal starts the paired screen, and an error hands
                // over to the AdMob path in startAfterAd.
                if (MainApplication.getInstance().isFacebookAdLoaded()) {
                    final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            startActivity(intent);

                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            startAfterAd(intent);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            MainApplication.getInstance().showFacebookAd();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    MainApplication.getInstance().facebookInterstitial.loadAd(
                            MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {
                    startAfterAd(intent);
                }


                // The panel closes and input unlocks at once, without waiting for any ad callback.
                confirmLayout.startAnimation(slideDownAnim);
                confirmLayout.setVisibility(View.GONE);

                inputLocked = false;
                // Points the index back at the confirmed candidate: selectedIndex 2 gives
                // currentIndex 3.
                currentIndex = selectedIndex + 1;
            }
        });

        // currentIndex was already advanced by the tap, so this relabel shows the next candidate
        // to try.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String totalCountString;
                if (totalCount > 9) {
                    totalCountString = totalCount + "";
                } else {
                    totalCountString = 0 + "" + totalCount;
                }
                if (currentIndex > 9) {
                    remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + (currentIndex) + "/" + totalCountString + ")");
                } else {
                    remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + (currentIndex) + "/" + totalCountString + ")");
                }

                // Closes the panel and unlocks, so the next tap sends the candidate the label now
                // shows.
                confirmLayout.startAnimation(slideDownAnim);
                confirmLayout.setVisibility(View.GONE);

                inputLocked = false;

                // A rejected last candidate wraps the cycle to the start: with totalCount 5 and
                // selectedIndex 4, a toast appears and the label returns to "01/05".
                if (selectedIndex == totalCount - 1) {
                    Toast.makeText(RemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    currentIndex = 1;
                    String totalCountString2;
                    if (totalCount > 9) {
                        totalCountString2 = totalCount + "";
                    } else {
                        totalCountString2 = 0 + "" + totalCount;
                    }
                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + (currentIndex) + "/" + totalCountString2 + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + (currentIndex) + "/" + totalCountString2 + ")");
                    }


                }
            }
        });


        // Steps back one candidate while the panel is closed. At 1 nothing happens, and the
        // TextWatcher updates the arrow looks after the relabel.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputLocked) {
                    if (currentIndex == 1) {

                    } else {
                        currentIndex--;
                        String totalCountString;
                        if (totalCount > 9) {
                            totalCountString = totalCount + "";
                        } else {
                            totalCountString = 0 + "" + totalCount;
                        }
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + (currentIndex) + "/" + totalCountString + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + (currentIndex) + "/" + totalCountString + ")");
                        }

                    }
                }
            }
        });

        // This comes after setOnClickListener, which marks a view clickable, so the disable holds.
        // currentIndex starts at 1, so there is nothing to the left.
        leftArrow.setClickable(false);
        leftArrow.setAlpha(.5f);

        // Steps forward one candidate while the panel is closed. It stops at totalCount, and the
        // TextWatcher updates the arrow looks.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputLocked) {

                    if (currentIndex == totalCount) {

                    } else {
                        currentIndex++;
                        String totalCountString;
                        if (totalCount > 9) {
                            totalCountString = totalCount + "";
                        } else {
                            totalCountString = 0 + "" + totalCount;
                        }
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + (currentIndex) + "/" + totalCountString + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + (currentIndex) + "/" + totalCountString + ")");
                        }

                    }
                }
            }
        });

        // Arrow looks are recomputed from currentIndex each time the button text changes. Changes
        // to currentIndex that do not touch the text leave the arrows as they were.
        testButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Left is dimmed and not clickable at 1; right is dimmed and not clickable at
                // totalCount.
                if (currentIndex == 1) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(.5f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1f);
                }
                if (currentIndex == totalCount) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(.5f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Wires the back arrow to onBackPressed, so it runs the same ad chain as the system back.
     * Writes a per-device title and starts the more-apps button's animation and ad chain.
     */
    private void setupHeader() {
        ImageView ivBack = findViewById(R.id.id_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        TextView headerText = findViewById(R.id.id_header);
        String deviceId = getIntent().getStringExtra("id");

        // Ids missing from this list keep the layout's title; setupRemoteMatch replaces the title
        // afterwards in any case.
        if (deviceId.equalsIgnoreCase("tv")) {
            headerText.setText("Select TV");

        } else if (deviceId.equalsIgnoreCase("stb")) {
            headerText.setText("Select Set-Top Box");
        } else if (deviceId.equalsIgnoreCase("ac")) {
            headerText.setText("Select AC");
        } else if (deviceId.equalsIgnoreCase("camera")) {
            headerText.setText("Select Camera");
        } else if (deviceId.equalsIgnoreCase("av")) {
            headerText.setText("");
        } else if (deviceId.equalsIgnoreCase("project")) {
            headerText.setText("Select Projector");
        } else if (deviceId.equalsIgnoreCase("dvd")) {
            headerText.setText("Select DVD");
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The more-apps button, whose animated background and tap handler are set just below.
        moreAppsButton = findViewById(R.id.iv_more_app);

        // The drawable must be an animation-list, otherwise the cast below throws
        // ClassCastException.
        moreAppsButton.setBackgroundResource(R.drawable.animation_list_filling);
        final AnimationDrawable remoteButtonAnimation1 = (AnimationDrawable) moreAppsButton.getBackground();
        remoteButtonAnimation1.start();
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same Facebook pattern as Yes, but dismissal leads nowhere and an error moves on
                // to promoAfterAd.
                if (MainApplication.getInstance().isFacebookAdLoaded()) {
                    final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Facebook failed, so AdMob is tried, then Unity, and the chain ends
                            // in the promo dialog.
                            promoAfterAd();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            MainApplication.getInstance().showFacebookAd();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    MainApplication.getInstance().facebookInterstitial.loadAd(
                            MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {
                    promoAfterAd();
                }

            }
        });
    }

    /**
     * Initializes Unity Ads with the app id and test-mode flag, then installs a listener that
     * finishes the activity when the ad finishes or fails.
     */
    private void showUnityAdThenExit() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String zoneId) {
            }

            @Override
            public void onUnityAdsStart(String zoneId) {

            }

            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                finish();
            }
        });
        // isReady is checked straight after load. If the placement is not ready at that moment,
        // finish runs at once rather than waiting for the load.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            finish();
        }
    }

    /**
     * Same Unity flow as showUnityAdThenExit, but a failure, or a placement that is not ready,
     * shows the promo dialog, and a finished ad shows nothing more.
     */
    private void showUnityAdThenPromo() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String zoneId) {
            }

            @Override
            public void onUnityAdsStart(String zoneId) {

            }

            @Override
            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                showPromoDialog();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            showPromoDialog();
        }
    }

    /**
     * Shows one entry of SplashHomeActivity.otherAds, picked at random, as a full-screen dialog
     * that cannot be cancelled. An empty list shows nothing, and any exception is swallowed, so
     * the dialog just does not appear.
     */
    private void showPromoDialog() {
        try {
            if (SplashHomeActivity.otherAds.size() > 0) {
                int maximum = SplashHomeActivity.otherAds.size();
                int minimum = 0;
                Random random = new Random();
                // maximum is exclusive so the index stays inside the list
                final int index = random.nextInt(maximum - minimum) + minimum;

                // A light full-screen theme with no title and a transparent window background.
                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back cannot close the dialog; only the Cancel button dismisses it.
                adDialog.setCancelable(false);
                ImageView ivAdImage = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout flAdImage = adDialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAd = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                TextView tvAppName = adDialog.findViewById(R.id.tv_app_name);
                LinearLayout sflMain = adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rllAdImage = adDialog.findViewById(R.id.rll_ad_image);
                final Button btnCancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btnDownload = adDialog.findViewById(R.id.btn_download);
                RelativeLayout rl = adDialog.findViewById(R.id.relative);

                // The ad card stays invisible and the progress bar shows until Picasso reports
                // success; after a load error both stay as they are.
                flAdImage.setVisibility(View.INVISIBLE);
                tvAppName.setText(SplashHomeActivity.otherAds.get(index).getName());

                // The listener removes itself on the first layout pass and does nothing else.
                rllAdImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older
                        // versions need the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rllAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rllAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });


                // On success the card, name and image are revealed and the spinner hidden.
                Picasso.with(this).load(SplashHomeActivity.otherAds.get(index).getImgurl()).into(ivAdImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.gc();
                        flAdImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tvAppName.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });


                ivAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK is set on the store link, which opens through
                        // ACTION_VIEW on the entry's play URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(index).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final ImageView ivTemp = null;

                final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // Attaches the shake animation to the download button; the listener below keeps
                // restarting it.
                btnDownload.setAnimation(shake);


                // Restarting on each end makes the shake loop without stopping for as long as the
                // button exists.
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnDownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivTemp.startAnimation(zoomOutAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivTemp.startAnimation(zoomInAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Opens the same play URL as a tap on the image.
                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(index).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                // Closes the dialog through the adDialog field.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDialog.dismiss();

                    }
                });
                adDialog.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both blocking branches ask for storage permission; in either case no layout is set in
        // this call.
        if (!AppHelper.hasStoragePermission(RemoteMatchActivity.this)) {
            AppHelper.requestStoragePermission(RemoteMatchActivity.this);
        } else if (AppHelper.isLocked()) {
            AppHelper.requestStoragePermission(RemoteMatchActivity.this);
        } else {
            // Order matters: setupHeader and bindViews run before setupRemoteMatch, which uses the
            // views they prepare and replaces the header text.
            setContentView(R.layout.activity_remote_match);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            setupHeader();
            bindViews();
            setupRemoteMatch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still names this activity.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Chooses a protocol by the set's "type": "rc5" and "rc6" use the JSON "freq", and any other
     * value uses NEC with 32 as its first argument. Each command becomes a Cycles pattern, is
     * converted for the detected transmitter and is sent. Any exception is printed and nothing is
     * sent.
     */
    public void sendIrCode(int powerCode) {
        try {
            // Matched case-insensitively, so "RC5" and "rc5" both take this branch.
            if ((remoteCodes.getString("type")).equalsIgnoreCase("rc5")) {

                // The command's own frequency and pattern feed the IrPattern below.
                irPattern = IrCommand.RC5.buildRC5(remoteCodes.getInt("freq"), powerCode);

                ir.device.control.pattern.IrPattern mCarrier = new ir.device.control.pattern.IrPattern(
                        ir.device.control.pattern.IrPatternType.Cycles, irPattern.frequency,
                        irPattern.pattern);

                ir.device.control.transmit.TransmitData mTransmitPattern = irSender.convert(mCarrier);

                irController.transmit(mTransmitPattern);

            } else if ((remoteCodes.getString("type")).equalsIgnoreCase("rc6")) {
                irPattern = IrCommand.RC6.buildRC6(remoteCodes.getInt("freq"), powerCode);

                ir.device.control.pattern.IrPattern mCarrier = new ir.device.control.pattern.IrPattern(
                        ir.device.control.pattern.IrPatternType.Cycles, irPattern.frequency,
                        irPattern.pattern);

                ir.device.control.transmit.TransmitData mTransmitPattern = irSender.convert(mCarrier);

                irController.transmit(mTransmitPattern);
            } else {
                // Covers every type other than rc5 and rc6.
                irPattern = IrCommand.NEC.buildNEC(32, powerCode);

                ir.device.control.pattern.IrPattern mCarrier = new ir.device.control.pattern.IrPattern(
                        ir.device.control.pattern.IrPatternType.Cycles, irPattern.frequency,
                        irPattern.pattern);

                ir.device.control.transmit.TransmitData mTransmitPattern = irSender.convert(mCarrier);

                irController.transmit(mTransmitPattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so the activity closes only through finish in the ad callbacks or in
     * exitAfterAd and the Unity path.
     */
    @Override
    public void onBackPressed() {

        // A loaded Facebook ad is reloaded with this listener and shown from onAdLoaded.
        if (MainApplication.getInstance().isFacebookAdLoaded()) {
            final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Closes the activity once the Facebook interstitial is dismissed.
                    finish();
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Facebook failed, so the AdMob and then Unity paths run, and each ends in
                    // finish.
                    exitAfterAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    MainApplication.getInstance().showFacebookAd();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            MainApplication.getInstance().facebookInterstitial.loadAd(
                    MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            exitAfterAd();
        }

    }

    /**
     * Reloads shared remote data when it is empty and preloads both interstitial types, so the ad
     * chains can find a ready ad later.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }


        // Preloads the Facebook interstitial that back, Yes and more-apps check for with
        // isFacebookAdLoaded.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }

    }

    /**
     * Opens the given screen after an AdMob ad, or at once when none is shown. This activity is
     * not finished, so it stays on the back stack.
     */
    private void startAfterAd(final Intent intent) {
        boolean showAdmob = MainApplication.getInstance().showAdMobAd(RemoteMatchActivity.this);

        if (!showAdmob) {
            startActivity(intent);
        } else {
            // Dismissal and show failure both start the screen, so the user moves on either way.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    // Resets the one-shot ad and requests a new one before moving on.
                    RemoteMatchActivity.this.startActivity(intent);

                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    RemoteMatchActivity.this.startActivity(intent);


                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });

        }
    }

    /**
     * Accepts either a Pronto string, recognised by a leading "0000 " and converted with
     * AppHelper.prontoToCycles, or a comma list whose first entry is the frequency.
     * "38000,342,171,21" gives frequency 38000 and pattern [342, 171, 21]. Spaces are not
     * stripped, and a parse failure is printed with nothing sent.
     */
    public void sendCycleCode(String powerCode) {
        try {

            // Only this exact prefix, with its trailing space, triggers the Pronto conversion.
            if (powerCode.startsWith("0000 ")) {
                powerCode = AppHelper.prontoToCycles(powerCode);
            }
            String[] powercodes = powerCode.split(",");

            List<String> stockArr = new ArrayList<String>();
            int powerCodewithHeadercycle = 0;
            // Copies every entry except the first, which is the frequency.
            for (int i = 0; i < powercodes.length; i++) {
                if (i != 0) {
                    stockArr.add(powercodes[i]);
                }
            }
            // An empty string splits to one empty entry, which makes parseInt throw and sends
            // nothing.
            powerCodewithHeadercycle = Integer.parseInt(powercodes[0]);
            String[] powerCodenoHeadercycle = stockArr
                    .toArray(new String[stockArr.size()]);

            // Parses the remaining entries into the pattern; any entry that is not an int aborts
            // the send.
            int newpowerCode[] = new int[powerCodenoHeadercycle.length];

            for (int i = 0; i < powerCodenoHeadercycle.length; i++) {
                newpowerCode[i] = Integer.parseInt(powerCodenoHeadercycle[i]);
            }

            // The pattern is tagged Cycles, the same type sendIrCode uses, and goes through the
            // transmitter-specific converter.
            ir.device.control.pattern.IrPattern mCarrier = new ir.device.control.pattern.IrPattern(
                    ir.device.control.pattern.IrPatternType.Cycles, powerCodewithHeadercycle,
                    newpowerCode);
            ir.device.control.transmit.TransmitData mTransmitPattern = irSender.convert(mCarrier);

            irController.transmit(mTransmitPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a comma-separated raw pattern at the fixed carrier frequency.
     **/
    public void sendRawCode(String powerCodeXmlString) {
        try {

            // Removes every space before splitting, so "9000, 4500,560" gives [9000, 4500, 560].
            String[] powerOffArr = powerCodeXmlString.replace(" ", "").split(",");

            int newPowerOffArr[] = new int[powerOffArr.length];

            for (int i = 0; i < powerOffArr.length; i++) {
                newPowerOffArr[i] = Integer.parseInt(powerOffArr[i]);
            }

            // Built as TransmitData directly at carrierFrequency, so this path skips the converter
            // that the other two send paths use.
            ir.device.control.transmit.TransmitData mTransmitPattern = new ir.device.control.transmit.TransmitData(
                    carrierFrequency, newPowerOffArr);
            irController.transmit(mTransmitPattern);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Calls AppHelper.loadRemoteArray twice with the same arguments: once to pick the candidate
     * and once to count the array.
     */
    private void loadRemoteCodes(String file, int index, int keyIndex) {
        try {

            // Picks the code set for one candidate remote: element `index` of the array, then its
            // key named by `keyIndex` as a string. Callers always pass the same zero-based value
            // twice, so candidate 3 reads element 2, key "2". If either lookup throws,
            // `remoteCodes` keeps the previous candidate's codes, so the next send repeats the old
            // remote.
            remoteCodes = AppHelper.loadRemoteArray(this, file, getIntent().getStringExtra("id")).getJSONObject(index).getJSONObject(String.valueOf(keyIndex));
            // Updated only after the candidate lookup succeeds. A failure leaves totalCount at its
            // old value, which is 0 before the first success.
            totalCount = AppHelper.loadRemoteArray(this, file, getIntent().getStringExtra("id")).length();

        } catch (Exception e) {
            // Failures are only printed, so callers go on with the previous remoteCodes and
            // totalCount.
            e.printStackTrace();
        }
    }

}
