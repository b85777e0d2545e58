/*
 * Runs the app's home screen. onCreate sets up a portrait full-screen window, wires the buttons,
 * stores the display size in ScreenSize, attaches a Firebase listener to the "data_mbcp" node and
 * places a Facebook banner. Each data change refills the shared static allAds and otherAds lists
 * and shows otherAds in a three-column grid. The start button goes through a Facebook or AdMob
 * interstitial before MainActivity opens. Back opens an exit dialog that holds an AdMob native ad;
 * "yes" shows a full-screen promo for a random otherAds entry, or goes straight to ExitActivity
 * when the list is empty. onDestroy detaches the listener and destroys the banner and the native
 * ad.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.adapter.AdsListAdapter;
import com.zenrorel.remotecontrol.forallsettopbox.util.ScreenSize;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.model.AdsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class SplashHomeActivity extends AppCompatActivity {

    /**
     * Static, so other classes can read both lists. Each onDataChange clears and refills them, so
     * they always reflect the latest snapshot. otherAds is allAds without the entries whose
     * playurl is this app's own store listing.
     */
    public static List<AdsModel> otherAds = new ArrayList<>();
    /**
     * Holds one AdsModel per child of the node, in snapshot order.
     */
    public static List<AdsModel> allAds = new ArrayList<>();
    private ImageView startButton;
    private Handler handler;
    private Runnable runnable;
    /**
     * Created and loaded in onCreate and destroyed in onDestroy.
     */
    private AdView bannerAdView;
    /**
     * Kept so onDestroy can remove this exact listener instance from the same node.
     */
    private ValueEventListener adsListener;
    /**
     * Shared by two dialogs: the exit dialog sets it first, then the full-screen promo overwrites
     * it. Click handlers read the field when they run, so they act on whichever dialog is current
     * at that moment.
     */
    Dialog dialog;
    /**
     * The most recent native ad. It is destroyed when a newer one loads and again in onDestroy.
     */
    NativeAd nativeAd;

    /**
     * A non-static inner class, so it can reach the activity's views and package name.
     */
    public class AdsDataListener implements ValueEventListener {
        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Only logs the failure. The progress bar stays up and the ad section stays hidden.
            Log.e("MMM", "Failed to read value.", databaseError.toException());
        }

        AdsDataListener() {
        }

        /**
         * Runs on the first snapshot and again on every later change while the listener is
         * attached. Each run rebuilds both lists from scratch and rebuilds the grid.
         */
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            SplashHomeActivity.allAds.clear();
            SplashHomeActivity.otherAds.clear();
            // Each child is mapped onto AdsModel by Firebase's bean mapping.
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                SplashHomeActivity.allAds.add(child.getValue(AdsModel.class));
            }
            // Skip the entry that points to this app's own store listing
            for (int i = 0; i < SplashHomeActivity.allAds.size(); i++) {
                // Example: with three entries, one of which is this app's own listing, otherAds
                // ends up with the other two, in the same order.
                if (!SplashHomeActivity.allAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + SplashHomeActivity.this.getPackageName())) {
                    SplashHomeActivity.otherAds.add(SplashHomeActivity.allAds.get(i));
                }
            }
            // A new adapter is built on each change, using the application context. With three
            // columns, seven entries fill rows of 3, 3 and 1.
            RecyclerView recyclerView = SplashHomeActivity.this.findViewById(R.id.list_ads_app);
            recyclerView.setLayoutManager(new GridLayoutManager(SplashHomeActivity.this, 3));
            recyclerView.setAdapter(new AdsListAdapter(SplashHomeActivity.this.getApplicationContext(), SplashHomeActivity.otherAds));
            LinearLayout linearLayout = SplashHomeActivity.this.findViewById(R.id.loutad);
            // The spinner is hidden and the ad section shown only after a snapshot arrives.
            SplashHomeActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back never finishes the activity directly. It always opens the exit dialog, which can't be
     * cancelled, so the user has to pick a button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Opens the menu after an AdMob interstitial. If showAdMobAd returns false, MainActivity opens
     * at once. If it returns true, MainActivity opens from the callback, after the ad is dismissed
     * or fails to show.
     */
    private void showInterstitialOrOpenMenu() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // The callback is set after showAdMobAd has returned true, so it depends on
            // the ad not having finished before this line runs.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                // A failure to show still opens the menu, so the user always moves on.
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Activity activity = SplashHomeActivity.this;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The used interstitial and its request are cleared before a new load starts,
                    // so the next call to showAdMobAd works with the fresh ad rather
                    // than the consumed one.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    Activity activity = SplashHomeActivity.this;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }

                // Nothing happens here; the menu waits for dismissal.
                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    /**
     * The window feature and flags come before setContentView. initViews must run before
     * setupStartButton, because setupStartButton uses the startButton that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash_home);
        initViews();
        setupStartButton();
        computeScreenSize();
        loadAdsList();
        // Uses the Facebook banner unit ID from resources at 50dp height. The view is added to the
        // placeholder before loadAd is called.
        this.bannerAdView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(this.bannerAdView);
        this.bannerAdView.loadAd();
    }

    /**
     * Builds a new exit dialog on every back press and replaces the dialog field. The native ad
     * request starts before show, and the ad fills the dialog's placeholder whenever it arrives.
     */
    private void showExitDialog() {
        this.dialog = new Dialog(this);
        this.dialog.setContentView(R.layout.back_dialoghome);
        // The transparent window background lets the layout's own shape show through.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches don't close it; only the yes and no buttons do.
        this.dialog.setCancelable(false);
        Button rateButton = this.dialog.findViewById(R.id.btn_ratenow);
        Button noButton = this.dialog.findViewById(R.id.btn_no);
        Button yesButton = this.dialog.findViewById(R.id.btn_yes);
        loadNativeAd(this.dialog);
        this.dialog.show();
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashHomeActivity.this.rateApp();
            }
        });
        // Dismisses the exit dialog, then exitApp leads to showFullScreenAdDialog, which reassigns
        // the dialog field.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SplashHomeActivity.this.dialog.isShowing()) {
                    Dialog dialog = SplashHomeActivity.this.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                SplashHomeActivity.this.exitApp();
            }
        });
        // Only closes the dialog; the user stays on this screen.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SplashHomeActivity.this.dialog.isShowing()) {
                    Dialog dialog = SplashHomeActivity.this.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Starts the live subscription whose callbacks fill the shared lists and the grid.
     */
    private void loadAdsList() {
        // The listener stays attached to the node until onDestroy removes it.
        adsListener = FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(new AdsDataListener());
    }

    /**
     * Tries the store app's market URI first. If no activity can handle it,
     * ActivityNotFoundException is thrown and the same listing opens as a web page instead.
     */
    private void rateApp() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Writes the default display's size in pixels into the static ScreenSize fields for use
     * elsewhere. Display.getSize reports the area available to the app, which can leave out system
     * decorations.
     */
    private void computeScreenSize() {
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        ScreenSize.width = point.x;
        ScreenSize.height = point.y;
    }

    /**
     * Caches the start button for setupStartButton. The my_remotes view opens SaveRemoteActivity.
     */
    private void initViews() {
        this.startButton = findViewById(R.id.start);
        findViewById(R.id.my_remotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashHomeActivity.this, SaveRemoteActivity.class));
            }
        });
    }

    /**
     * Chooses the ad path on each tap. If MainApplication reports the Facebook ad as loaded, a
     * fresh Facebook load starts; otherwise the AdMob path runs.
     */
    private void setupStartButton() {
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the Facebook interstitial is enabled it is loaded on each tap and shown once
                // loaded; only dismissal opens the menu and a load error falls back to the AdMob
                // path.
                if (MainApplication.getInstance().isFacebookAdLoaded()) {
                    InterstitialAdListener interstitialListener = new InterstitialAdListener() {
                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Showing is delegated to MainApplication once the load completes.
                            MainApplication.getInstance().showFacebookAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On a Facebook error the AdMob path runs. That path itself opens the
                            // menu directly when no AdMob ad is shown.
                            SplashHomeActivity.this.showInterstitialOrOpenMenu();
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        // Dismissal is the only Facebook callback that opens the menu.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Activity activity = SplashHomeActivity.this;
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };
                    // Each tap builds a new listener and a new load config for the shared
                    // interstitial.
                    MainApplication.getInstance().facebookInterstitial.loadAd(MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialListener).build());
                    // Returning here keeps the AdMob path below from also running on the same tap.
                    return;
                }
                SplashHomeActivity.this.showInterstitialOrOpenMenu();
            }
        });
    }

    /**
     * Delegates through showExitAd to showFullScreenAdDialog.
     */
    private void exitApp() {
        showExitAd();
    }

    /**
     * Removes the listener from the same "data_mbcp" path that loadAdsList used; the two paths
     * must match. The null checks cover fields that were never assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adsListener != null) {
            FirebaseDatabase.getInstance().getReference("data_mbcp").removeEventListener(adsListener);
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Cancels any pending runnable before dropping both references. The try keeps an exception
        // here from escaping onDestroy.
        try {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.runnable);
                this.runnable = null;
                this.handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showExitAd() {
        showFullScreenAdDialog();
    }

    /**
     * Picks a random entry. With 5 entries, nextInt(5) gives an index from 0 to 4. Any exception
     * while building the dialog falls back to ExitActivity, the same place an empty list leads.
     */
    private void showFullScreenAdDialog() {
        try {
            if (otherAds.size() > 0) {
                int size = otherAds.size();
                Random random = new Random();
                final int adIndex = random.nextInt(size);
                // A Theme_Light dialog. The no-title feature is requested before setContentView,
                // as the window requires.
                this.dialog = new Dialog(this, android.R.style.Theme_Light);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setContentView(R.layout.activity_full_screen_ads);
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Can't be cancelled; the cancel button is the way on to ExitActivity.
                this.dialog.setCancelable(false);
                ImageView adImage = this.dialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout adImageFrame = this.dialog.findViewById(R.id.fl_ad_image);
                ImageView cornerAdImage = this.dialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = this.dialog.findViewById(R.id.progressBar);
                final TextView appNameText = this.dialog.findViewById(R.id.tv_app_name);
                LinearLayout mainLayout = this.dialog.findViewById(R.id.sfl_main);
                final RelativeLayout adImageLayout = this.dialog.findViewById(R.id.rll_ad_image);
                Button cancelButton = this.dialog.findViewById(R.id.btn_cancel);
                final Button downloadButton = this.dialog.findViewById(R.id.btn_download);
                RelativeLayout downloadLayout = this.dialog.findViewById(R.id.relative);
                // The image frame is invisible: it keeps its layout space but stays
                // hidden until Picasso reports success, and on a failed load it stays hidden with
                // the spinner still showing.
                adImageFrame.setVisibility(View.INVISIBLE);
                // The name is set now; the success callback is what makes the text visible.
                appNameText.setText(otherAds.get(adIndex).name);
                // The listener detaches itself on the first layout pass. The SDK check picks the
                // removal method that exists on the running API level:
                // removeOnGlobalLayoutListener from Jelly Bean on, the older name before that.
                adImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            adImageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            adImageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                // Picasso loads imgurl asynchronously and calls back on the main thread. On
                // success the image and the name appear and the spinner hides; System.gc is only a
                // hint to the runtime.
                Picasso.with(this).load(otherAds.get(adIndex).imgurl).into(adImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.gc();
                        adImageFrame.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        appNameText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
                // adIndex is final and captured, so a tap opens the same entry whose image and
                // name are shown.
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The store link opens in its own task.
                        SplashHomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.otherAds.get(adIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                // The three animations are loaded from resources.
                final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                // When each run of the shake animation ends, its listener restarts it on the
                // download button, so the button keeps shaking while the dialog is up.
                downloadButton.setAnimation(shakeAnimation);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        downloadButton.startAnimation(shakeAnimation);
                    }
                });
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomOutAnimation);
                    }
                });
                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomInAnimation);
                    }
                });
                // Does the same as tapping the image: opens the chosen entry's playurl in a new
                // task.
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashHomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.otherAds.get(adIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                // Dismisses the promo dialog, then moves on to the exit screen.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashHomeActivity.this.dialog.dismiss();
                        Activity activity = SplashHomeActivity.this;
                        activity.startActivity(new Intent(activity, ExitActivity.class));
                    }
                });
                // The return skips the empty-list fallback below.
                this.dialog.show();
                return;
            }
            // Reached when otherAds is empty, for example before the first snapshot arrives or
            // when the only entry is this app's own listing.
            startActivity(new Intent(this, ExitActivity.class));
        } catch (Exception unused) {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Registers each asset view from the ad_helper layout, then fills them. requireNonNull makes a
     * missing view ID throw at once. The headline and media are required. Each other asset is
     * hidden when the ad lacks it: INVISIBLE keeps its space, while the icon uses GONE and
     * collapses. setNativeAd comes last, so it receives views that are already filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) Objects.requireNonNull(nativeAdView.getHeadlineView())).setText(nativeAd.getHeadline());
        // An ad with no media content throws here, because of requireNonNull.
        Objects.requireNonNull(nativeAdView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Unlike the other optional assets, the icon collapses its space when absent.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(nativeAdView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(nativeAdView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // The rating arrives as a Double and is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(nativeAdView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(nativeAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(nativeAdView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Uses the ad unit ID from RemoteDataStore. The dialog is passed in and captured, so the ad
     * goes into the dialog that asked for it even if the dialog field is replaced later.
     */
    private void loadNativeAd(final Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, RemoteDataStore.nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd loadedAd) {
                // Destroys the previous ad before storing the new one, so at most one ad is held.
                if (SplashHomeActivity.this.nativeAd != null) {
                    SplashHomeActivity.this.nativeAd.destroy();
                }
                SplashHomeActivity.this.nativeAd = loadedAd;
                FrameLayout frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent; it is attached to the frame a few lines below.
                NativeAdView nativeAdView = (NativeAdView) SplashHomeActivity.this.getLayoutInflater().inflate(R.layout.ad_helper, null);
                SplashHomeActivity.this.populateNativeAdView(loadedAd, nativeAdView);
                // Clearing first means the placeholder holds only the newest ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
        });
        builder.build();
        // Default native ad options are used.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        // The listener is empty, so a failed load changes nothing and the placeholder stays as
        // laid out.
        builder.withAdListener(new AdListener() {
        });
        // Builds the loader with all the settings above and requests one ad using a default
        // AdRequest.
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
