/*
 * Shows a set-top-box remote whose buttons send infrared codes through the phone's emitter, and
 * shows ads on the way out of the screen. onCreate parses each hard-coded Pronto string once with
 * buildIrCode into an IrCode, which holds a carrier frequency and pulse durations in microseconds.
 * It binds that IrCode to a button through IrButtonListener, which vibrates, plays a click sound
 * and calls ConsumerIrManager.transmit. Pressing back runs a chain of fallbacks: the AdMob
 * interstitial held by MainApplication, then a Unity video, then an in-house promotion dialog
 * picked at random from SplashHomeActivity.otherAds. onResume reloads the shared Facebook and
 * AdMob ads when MainApplication reports them unloaded, and onDestroy releases the banner.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.ConsumerIrManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class RemoteSTBActivity extends AppCompatActivity {

    /**
     * Banner created in onCreate and destroyed in onDestroy; the null check there covers a destroy
     * that happens before onCreate assigned it.
     */
    private AdView adView;
    /**
     * Shared by every IrButtonListener for the short haptic tick on each tap.
     */
    Vibrator vibrator;
    /**
     * Fetched once in onCreate; it can be null where the service is absent, and IrButtonListener
     * only touches it inside its try block.
     */
    private ConsumerIrManager irManager;
    /**
     * Holds the promotion dialog so the cancel listener can dismiss it; each call to
     * showFullScreenAd replaces it.
     */
    Dialog myDialog;

    /**
     * Second step of the back-press chain: it tries a Unity video and falls back to
     * showFullScreenAd when Unity reports an error or has nothing ready.
     */
    private void showUnityAd() {
        // Initialization runs on every call, using the app id from resources and the test-mode
        // flag kept in MainApplication.
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Any finish state, whether completed, skipped or errored, closes the activity, so
                // the back press completes once the video ends.
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                // A Unity error hands over to the in-house promotion instead of leaving the user
                // on this screen.
                showFullScreenAd();
            }
        });
        // isReady is checked straight after load without waiting for the listener; when it reports
        // false the in-house dialog is shown at once.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(RemoteSTBActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            showFullScreenAd();
        }
    }

    /**
     * Last step of the chain: it builds a full-window dialog advertising one entry of
     * SplashHomeActivity.otherAds, and it finishes the activity when the list is empty or anything
     * in the setup throws.
     */
    private void showFullScreenAd() {
        try {
            // With no promotions available there is nothing to show, so the back press simply
            // closes the screen.
            if (SplashHomeActivity.otherAds.size() > 0) {
                // The arithmetic reduces to nextInt(size), giving an index from 0 to size-1; for
                // example, a size of 3 gives 0, 1 or 2. The same index is used for the name, the
                // image and both click targets.
                int i = new Random().nextInt((SplashHomeActivity.otherAds.size() - 0) + 0) + 0;
                myDialog = new Dialog(RemoteSTBActivity.this, android.R.style.Theme_Light);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.activity_full_screen_ads);
                myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Non-cancelable, so the back key and outside touches do nothing; btnCancel is the
                // only way out of the dialog.
                myDialog.setCancelable(false);
                ImageView imgAd = myDialog.findViewById(R.id.iv_ad_image);
                RelativeLayout fLoutage = myDialog.findViewById(R.id.fl_ad_image);
                ImageView imgCard = myDialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = myDialog.findViewById(R.id.progressBar);
                TextView tvAppname = myDialog.findViewById(R.id.tv_app_name);
                LinearLayout fLBack = myDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rLLAdImage = myDialog.findViewById(R.id.rll_ad_image);
                Button btnCancel = myDialog.findViewById(R.id.btn_cancel);
                Button btnFreeDownload = myDialog.findViewById(R.id.btn_download);
                // The image frame stays hidden until Picasso reports success, so the user sees the
                // progress bar rather than an empty frame.
                fLoutage.setVisibility(View.INVISIBLE);
                RelativeLayout relative = myDialog.findViewById(R.id.relative);
                tvAppname.setText(SplashHomeActivity.otherAds.get(i).getName());
                ViewTreeObserver vto = rLLAdImage.getViewTreeObserver();
                // The listener unregisters itself on the first layout pass, so it runs at most
                // once.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16; older releases
                        // offer only the removeGlobalOnLayoutListener spelling.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rLLAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rLLAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                // The image loads asynchronously; the dialog is shown before it arrives, and these
                // callbacks update the views later.
                Picasso.with(RemoteSTBActivity.this).load(SplashHomeActivity.otherAds.get(i).getImgurl()).into(imgAd, new Callback() {
                    // On a failed load the frame stays invisible, and the name and the buttons
                    // remain usable.
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        // Reveals the loaded image, hides the spinner and makes sure the app name
                        // is visible.
                        fLoutage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tvAppname.setVisibility(View.VISIBLE);
                    }
                });
                // Tapping the picture opens the entry's store link with ACTION_VIEW; NEW_TASK
                // starts it as a separate task.
                imgAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(i).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                final Animation animationZoomin = AnimationUtils.loadAnimation(RemoteSTBActivity.this, R.anim.zoomin);
                final Animation animationZoomout = AnimationUtils.loadAnimation(RemoteSTBActivity.this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // Each shake restarts itself in onAnimationEnd, so the download button keeps
                // shaking for as long as the dialog is up.
                btnFreeDownload.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnFreeDownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The zoom-in and zoom-out listeners start each other, so once either runs on
                // imgCard the two alternate endlessly.
                animationZoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgCard.startAnimation(animationZoomout);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationZoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgCard.startAnimation(animationZoomin);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Same link as the picture tap, so both targets lead to the same listing.
                btnFreeDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(i).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                // The dialog is dismissed before finish() so that it is not left attached to a
                // finishing activity's window.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        finish();
                    }
                });
                // The dialog is shown here, before the image arrives; the Picasso callbacks fill
                // it in afterwards.
                myDialog.show();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * super.onBackPressed is never called, so back alone never closes the screen; closing happens
     * through finish() in the ad callbacks below.
     */
    @Override
    public void onBackPressed() {

        // When MainApplication's AdMob attempt reports false, the Unity video is tried next.
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAd();
        } else {
            // The callback goes on the shared interstitial so that closing it finishes this
            // activity.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad was dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    // Clearing the shared interstitial and request lets loadAdMobAd start a fresh
                    // request for the next screen that wants one.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    finish();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // A show failure drops to the Unity step, which can in turn fall back to the
                    // in-house dialog.
                    showUnityAd();
                }
            });
        }
    }

    /**
     * Sets up the screen, the IR and vibration services and the banner, then binds every remote
     * button to its prebuilt IR code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation never recreates the activity or rebuilds the
        // listeners.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_stbremote);
        // This screen offers no shortcut, so it only clears the flag a saved remote's tap set.
        AppHelper.openedForShortcut = false;
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);


        // A Facebook banner, 50 dp high, is built in code and placed in the layout's placeholder
        // frame.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);
        adView.loadAd();

        // power button
        String powerIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0474";
        // Each string is parsed once here; the resulting IrCode is reused on every tap, and a
        // malformed string would throw during onCreate.
        findViewById(R.id.btnPower).setOnClickListener(new IrButtonListener(buildIrCode(powerIrCode)));

        // up button
        String arrowUpCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 002E 002E 0017 0474";
        findViewById(R.id.btnUp).setOnClickListener(new IrButtonListener(buildIrCode(arrowUpCode)));

        // down button
        String arrowDownCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0017 0474";
        findViewById(R.id.btnDown).setOnClickListener(new IrButtonListener(buildIrCode(arrowDownCode)));

        // left button
        String arrowLeftCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 002E 002E 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 002E 002E 002E 0017 002E 0017 0474";
        findViewById(R.id.btnLeft).setOnClickListener(new IrButtonListener(buildIrCode(arrowLeftCode)));

        // right button
        String arrowRightCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 002E 0017 0017 002E 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 002E 0017 0017 002E 002E 0017 002E 0017 0474";
        findViewById(R.id.btnRight).setOnClickListener(new IrButtonListener(buildIrCode(arrowRightCode)));

        // ok button
        String okIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 002E 002E 002E 0017 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 002E 002E 002E 0017 0017 0017 0017 0474";
        findViewById(R.id.btnOk).setOnClickListener(new IrButtonListener(buildIrCode(okIrCode)));

        // volume minus button
        String volMinsCode = "0000 006C 0000 0027 00AC 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 0856";
        findViewById(R.id.btnVolMinus).setOnClickListener(new IrButtonListener(buildIrCode(volMinsCode)));

        // volume plus button
        String volPlusCode = "0000 006C 0000 0027 00AC 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 0013 0013 0013 0013 0013 0013 003A 0013 0856";
        findViewById(R.id.btnVolPlus).setOnClickListener(new IrButtonListener(buildIrCode(volPlusCode)));

        // ch down button
        String arrowChDownCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 0017 002E 002E 0017 0474";
        findViewById(R.id.btnChdown).setOnClickListener(new IrButtonListener(buildIrCode(arrowChDownCode)));

        // ch up button
        String arrowChUpCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 002E 0017 002E 002E 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 002E 0017 002E 002E 0017 002E 0017 0017 0474";
        findViewById(R.id.btnChUp).setOnClickListener(new IrButtonListener(buildIrCode(arrowChUpCode)));

        // 1 button
        String oneIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0474";
        findViewById(R.id.btn1).setOnClickListener(new IrButtonListener(buildIrCode(oneIrCode)));

        // 2 button
        String twoIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0017 0474";
        findViewById(R.id.btn2).setOnClickListener(new IrButtonListener(buildIrCode(twoIrCode)));

        // 3 button
        String threeIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 002E 0017 0474";
        findViewById(R.id.btn3).setOnClickListener(new IrButtonListener(buildIrCode(threeIrCode)));

        // 4 button
        String fourIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0474";
        findViewById(R.id.btn4).setOnClickListener(new IrButtonListener(buildIrCode(fourIrCode)));

        // 5 button
        String fiveIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 0474";
        findViewById(R.id.btn5).setOnClickListener(new IrButtonListener(buildIrCode(fiveIrCode)));

        // 6 button
        String sixIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 0017 002E 0017 0474";
        findViewById(R.id.btn6).setOnClickListener(new IrButtonListener(buildIrCode(sixIrCode)));

        // 7 button
        String sevenIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 002E 0017 0017 0474";
        findViewById(R.id.btn7).setOnClickListener(new IrButtonListener(buildIrCode(sevenIrCode)));

        // 8 button
        String eightIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0017 0474";
        findViewById(R.id.btn8).setOnClickListener(new IrButtonListener(buildIrCode(eightIrCode)));

        // 9 button
        String nineIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 002E 0017 002E 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 002E 0017 002E 002E 002E 0017 0474";
        findViewById(R.id.btn9).setOnClickListener(new IrButtonListener(buildIrCode(nineIrCode)));

        // 0 button
        String zeroIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0474";
        findViewById(R.id.btn0).setOnClickListener(new IrButtonListener(buildIrCode(zeroIrCode)));

        // red button
        String redIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 002E 0017 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 002E 0017 0017 0017 0017 0474";
        findViewById(R.id.btnRed).setOnClickListener(new IrButtonListener(buildIrCode(redIrCode)));

        // green button
        String greenIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0017 0474";
        findViewById(R.id.btnGreen).setOnClickListener(new IrButtonListener(buildIrCode(greenIrCode)));

        // index button
        String indexIrCode = "0000 006d 0022 0003 00a9 00a8 0015 003f 0015 003f 0015 003f 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003f 0015 003f 0015 003f 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003f 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 003f 0015 003f 0015 003f 0015 003f 0015 003f 0015 003f 0015 0702 00a9 00a8 0015 0015 0015 0e6e";
        findViewById(R.id.btnIndex).setOnClickListener(new IrButtonListener(buildIrCode(indexIrCode)));

        // mute button
        String muteIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 002E 0017 002E 002E 0017 002E 002E 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 002E 0017 002E 002E 0017 002E 002E 0017 002E 0017 002E 0017 0474";
        findViewById(R.id.btnMute).setOnClickListener(new IrButtonListener(buildIrCode(muteIrCode)));

        // ch list button
        String chListIrCode = "0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 002E 0017 0017 0474";
        findViewById(R.id.btnChList).setOnClickListener(new IrButtonListener(buildIrCode(chListIrCode)));

    }

    /**
     * Releases the banner; the ads held by MainApplication are left alone because other screens
     * share them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Preloads the shared full-screen ads so that onBackPressed has a chance of finding one ready.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }
    }

    /**
     * Immutable pair of a carrier frequency in hertz and alternating on/off durations in
     * microseconds, in the form ConsumerIrManager.transmit takes.
     */
    public class IrCode {

        private final int frequency;
        private final int[] pattern;

        /**
         * Private, so IrCode objects come only from buildIrCode in the enclosing activity.
         */
        private IrCode(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pattern in microseconds
    private IrCode buildIrCode(String irCode) {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
        // remove calls below would throw on it. Words must be separated by single spaces: a double
        // space yields an empty word, and parseInt throws on it.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(irCode.split(" ")));
        // The first word is discarded without being checked.
        list.remove(0);
        // The second word, read as hex, is the frequency word; the value computed from it becomes
        // the carrier.
        int frequency = Integer.parseInt(list.remove(0), 16);
        // The two count words are dropped without validation, so every remaining word goes into
        // the pattern, and the once and repeat sequences end up transmitted back to back.
        list.remove(0);
        list.remove(0);
        double mFrequency = frequency;
        // Turns the frequency word into hertz. For example, a word of 100 gives 1000000 / 24.1246
        // = 41451.6, which is truncated to 41451 Hz.
        double mPulse = 1000000 / (mFrequency * 0.241246);
        frequency = (int) mPulse;
        // Length of one carrier cycle in whole microseconds, by integer division; 1000000 / 41451
        // = 24.
        int uSecsPerPulse = 1000000 / frequency;
        int i = 0;
        // One pattern slot per remaining word, so the pattern keeps the order and length of the
        // string.
        int[] pattern = new int[list.size()];
        for (String s : list) {
            // Each hex word counts carrier cycles, so "0020" (32) becomes 32 * 24 = 768 µs. The
            // rounding of uSecsPerPulse carries into every entry.
            pattern[i] = Integer.parseInt(s, 16) * uSecsPerPulse;
            i++;
        }
        return new IrCode(frequency, pattern);
    }

    /**
     * Binds one prebuilt IrCode to a button; each tap gives haptic and audio feedback and then
     * transmits if the hardware allows.
     */
    private class IrButtonListener implements View.OnClickListener {

        private final IrCode code;

        public IrButtonListener(IrCode code) {
            this.code = code;
        }

        @Override
        public void onClick(View view) {
            // 80 milliseconds of vibration on every tap, even when no IR emitter is present.
            vibrator.vibrate(80);
            // A new MediaPlayer is created on each tap, so quick repeated taps can overlap their
            // sounds.
            final MediaPlayer mp = MediaPlayer.create(RemoteSTBActivity.this, R.raw.sound);
            mp.start();
            try {
                // On phones without an emitter nothing is sent, and the tap only vibrates and
                // clicks.
                if (irManager.hasIrEmitter()) {
                    Log.d("Remote", "frequency: " + code.frequency);
                    Log.d("Remote", "pattern: " + Arrays.toString(code.pattern));
                    // Sends the carrier frequency and the microsecond on/off pattern built by
                    // buildIrCode.
                    irManager.transmit(code.frequency, code.pattern);
                }
            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }
            // Each per-tap player is released when its sound completes, which frees the player
            // created above.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }
}
