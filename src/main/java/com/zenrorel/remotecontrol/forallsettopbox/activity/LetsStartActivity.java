/*
 * Shows the step before remote matching for one device category and brand. It maps the "id" extra
 * to an icon and a label, counts the remotes in the file named by the "filename" extra, and shows
 * a banner ad. Tapping the start text runs a Facebook interstitial, with a Unity video as
 * fallback. When the ad ends or fails, it opens RemoteMatchActivity, or starts the in-app purchase
 * when RemoteDataStore.freeAccessFlag is "0" and the "INAPP" preference is not "Yes". The
 * more-apps icon tries Facebook, AdMob and Unity in turn, then a random promo dialog from
 * SplashHomeActivity.otherAds, and back shows an exit version of that dialog whose cancel button
 * finishes the activity.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

/**
 * Implements the BillingProcessor handler so purchase results arrive in onProductPurchased;
 * onCreate must set deviceType and preferences before any navigation callback runs, since each
 * reads them.
 */
public class LetsStartActivity  extends AppCompatActivity implements BillingProcessor.IBillingHandler {


    /**
     * Header views bound in bindHeaderViews and filled in setuplists.
     */
    TextView remoteFoundText,instructionText,remoteIconLabel,letsStartText,headerText;
    ImageView moreAppsIcon,remoteIcon;
    /**
     * The "MyPREFERENCES" store, read by every purchase gate; its "INAPP" key reads "Yes" once a
     * purchase has completed. It stays null when onCreate takes a permission branch.
     */
    SharedPreferences preferences;
    /**
     * Set to the live activity in onCreate and cleared in onDestroy only if it still points at
     * this object, so destroying an older instance does not wipe a newer one.
     */
    public static LetsStartActivity instance = null;
    private AdView adView;
    /**
     * deviceType keeps its empty value when "id" matches none of the categories in setuplists;
     * both keys are read from string resources in onCreate.
     */
    String deviceType = "",productKey="",licenseKey="";
    /**
     * Length of the array AppHelper.loadRemoteArray returns; it stays 0 if that call throws.
     */
    int remoteCount;
    /**
     * Created and initialized in onCreate and null until then, which startPurchase and
     * onActivityResult check for.
     */
    BillingProcessor billingClient;
    Boolean isAdfreePurchave = true;
    MainActivity activity = new MainActivity();
    /**
     * Holds whichever promo dialog was built last; showPromoDialog and showExitPromoDialog share
     * it so their cancel handlers can dismiss it.
     */
    Dialog adDialog;

    /**
     * Builds and shows a full-screen dialog for one random entry of SplashHomeActivity.otherAds.
     * Nothing is shown if the list is empty, and any exception while building it is dropped, so
     * nothing appears.
     */
    private void showPromoDialog(){
        try {

            int lower=0;
            // The list size is the exclusive upper bound of the random pick.
            int higher=SplashHomeActivity.otherAds.size();
            if (higher>0) {

                Random r = new Random();
                // With lower at 0 this yields an index from 0 to size minus one, so three entries
                // give 0, 1 or 2; every click handler below captures this same index.
                final int random = r.nextInt(higher - lower) + lower;

                adDialog = new Dialog(LetsStartActivity.this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);

                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Because it is not cancelable, back and outside taps leave it open; only
                // btn_cancel dismisses it.
                adDialog.setCancelable(false);

                final ImageView img_ad = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_image = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView iv_corner_ad = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView tv_app_name = adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout layout_main = adDialog.findViewById(R.id.sfl_main);

                final RelativeLayout rll_ad_image = adDialog.findViewById(R.id.rll_ad_image);
                final Button btn_cancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btn_unlock = adDialog.findViewById(R.id.btn_download);
                final RelativeLayout rll_unlock = adDialog.findViewById(R.id.relative);

                // The image frame stays hidden and the progress bar visible until Picasso reports
                // the image loaded.
                fl_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.otherAds.get(random).getName());

                // The listener removes itself on the first layout pass, so it runs once; the
                // API-level check picks whichever removal method that platform version offers.
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }

                            }
                        });

                // On success the frame and app name appear and the progress bar hides. On error
                // nothing changes, so the spinner keeps showing and the image frame stays
                // invisible.
                Picasso.with(LetsStartActivity.this).load(SplashHomeActivity.otherAds.get(random).getImgurl()).into(img_ad, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Requests a garbage collection before revealing the loaded bitmap.
                        System.gc();

                        fl_image.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_app_name.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError() {

                    }
                });


                // The image and the download button both open the entry's play URL with
                // ACTION_VIEW in a new task; the dialog stays open behind it.
                img_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(random).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });


                // All three animations are loaded fresh for each dialog, so their listeners never
                // carry over between dialogs.
                final Animation animZoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation animZoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

                // The shake listener restarts the animation each time it ends, so the button
                // shakes in a loop while the dialog exists.
                btn_unlock.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_unlock.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Zoom-in and zoom-out start each other when they end, so once either runs on
                // img_ad they alternate without stopping.
                animZoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img_ad.startAnimation(animZoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animZoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img_ad.startAnimation(animZoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                btn_unlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(random).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });

                // Dismisses only the dialog; unlike the exit variant, the activity stays open.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDialog.dismiss();

                    }
                });


                // Shown only after every view and listener is wired, so the first frame already
                // has its handlers.
                adDialog.show();


            }

        }catch (Exception e){}
    }

    /**
     * Shows the shared AdMob interstitial, then applies the purchase gate and navigates once it is
     * dismissed. If showAdMobAd returns false, or the ad fails to show, the Unity path takes over
     * and navigates by itself.
     */
    private void showInterstitialThenNavigate() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAdThenNavigate();
            return;
        }
        // The callback is attached after showAdMobAd has returned true, on the shared
        // adMobInterstitial field, so that field must be non-null here.
        MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                showUnityAdThenNavigate();
            }

            @Override public void onAdDismissedFullScreenContent() {
                Log.d("MMM", "The ad was dismissed.");
                // The used interstitial and its request are cleared before loadAdMobAd, so the
                // next load starts from a fresh request.
                MainApplication.getInstance().adMobInterstitial = null;
                MainApplication.getInstance().adRequest = null;
                MainApplication.getInstance().loadAdMobAd();

                // "0" means the remote is only opened after the in-app purchase
                if (RemoteDataStore.freeAccessFlag.equals("0")){
                    // A missing "INAPP" key reads as an empty string and counts as not purchased,
                    // which sends the user to startPurchase.
                    if (preferences.getString("INAPP","").equals("Yes")) {
                        // Forwards the four incoming extras unchanged, plus deviceType as "type";
                        // every navigation path in this class sends RemoteMatchActivity this same
                        // set.
                        Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                    }else {
                        startPurchase();
                    }
                }else {
                    // Any flag value other than "0" skips the purchase check entirely.
                    Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                }

            }

            @Override public void onAdShowedFullScreenContent() {

            }
        });
    }

    /**
     * The more-apps counterpart of showInterstitialThenNavigate. On failure it falls back to Unity
     * and then the promo dialog, but a dismissed AdMob ad only triggers a reload and shows no
     * dialog.
     */
    private void showInterstitialThenPromo() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAdThenPromo();
            return;
        }
        MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                showUnityAdThenPromo();
            }

            @Override public void onAdDismissedFullScreenContent() {
                Log.d("MMM", "The ad was dismissed.");
                MainApplication.getInstance().adMobInterstitial = null;
                MainApplication.getInstance().adRequest = null;
                MainApplication.getInstance().loadAdMobAd();
            }

            @Override public void onAdShowedFullScreenContent() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without storage permission only the permission request runs. No layout is set and the
        // fields stay null, so none of the screen is built in this call.
        if (!AppHelper.hasStoragePermission(LetsStartActivity.this)){
            AppHelper.requestStoragePermission(LetsStartActivity.this);
        }
        else if (AppHelper.isLocked()) {
            AppHelper.requestStoragePermission(LetsStartActivity.this);
        } else {

            // Keeps the keyboard hidden and pins the screen to portrait before the layout is
            // inflated.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_lets_start);



            // Called only for its side effect of creating the analytics instance; the result is
            // discarded.
            FirebaseAnalytics.getInstance(LetsStartActivity.this);

            LetsStartActivity.instance = this;

            // Must be assigned before any click can reach a purchase gate, which reads "INAPP"
            // from it.
            preferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);


            // A Facebook banner is added to fl_adplaceholder and loaded at once; onDestroy
            // destroys it.
            adView = new AdView(this, this.getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(adView);
            adView.loadAd();


            productKey=getString(R.string.ads_product_key);
            licenseKey=getString(R.string.licenseKey);

            // The activity is both the context and the handler, so billing callbacks return to the
            // methods below.
            billingClient = new BillingProcessor(this, licenseKey, this);
            billingClient.initialize();


            // Order matters. setupToolbar writes a "Select ..." title into id_header, then
            // setuplists writes name plus device type into the same view through headerText, so
            // the second text is the one that remains.
            setupToolbar();

            // Must run before setuplists, which uses every field bound here.
            bindHeaderViews();

            setuplists();



        }
    }


    /**
     * Binds the header fields by id. setuplists fails if it runs before this.
     */
    private void bindHeaderViews() {
        letsStartText = findViewById(R.id.id_letsStart);

        remoteIcon = findViewById(R.id.id_remote_icon);
        remoteFoundText = findViewById(R.id.id_text1);
        instructionText = findViewById(R.id.id_text2);
        remoteIconLabel = findViewById(R.id.id_remote_icon_lable);
        headerText = findViewById(R.id.id_header);
    }

    /**
     * Derives deviceType and the icon from the "id" extra, fills in the texts and wires the start
     * button. The "id" extra is required, because a null value throws on the first comparison.
     */
    private void setuplists() {
        String id =getIntent().getStringExtra("id");
        int drawable=0;


        // Matching ignores case, so "TV" and "tv" both match. An unmatched id leaves drawable at 0
        // and deviceType empty.
        if (id.equalsIgnoreCase("tv")){
            // getIdentifier returns 0 when no drawable has that name, and the check below handles
            // that like an unmatched id.
            drawable = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceType="Tv";
        }else if (id.equalsIgnoreCase("stb")){
            drawable = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceType="STB";
        }else if (id.equalsIgnoreCase("ac")){
            drawable = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceType="AC";
        }else if (id.equalsIgnoreCase("camera")){
            drawable = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceType="Camera";
        }else if (id.equalsIgnoreCase("av")){
            drawable = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceType="AV Receiver";
        }else if (id.equalsIgnoreCase("project")){
            drawable = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceType="Projector";
        }else if (id.equalsIgnoreCase("dvd")){
            drawable = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceType="DVD";
        }else if (id.equalsIgnoreCase("fan")){
            drawable = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceType="Fan";
        }else if (id.equalsIgnoreCase("wifidevice")){
            drawable = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceType="Wifi Device";
        }

        // With 0 the layout's own image is kept.
        if (drawable!=0){
            remoteIcon.setImageResource(drawable);
        }


        try {
            // The count is the length of the array loaded for this id from the file named by the
            // "filename" extra. On any exception the stack trace is printed and remoteCount keeps
            // its earlier value.
            remoteCount = AppHelper.loadRemoteArray(this, getIntent().getStringExtra("filename"), id).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, 12 remotes, name "Brand" and id "stb" give "12 Remote found for Brand STB".
        remoteFoundText.setText(remoteCount+" Remote found for "+getIntent().getStringExtra("name")+" "+deviceType);
        // The second mention is lowercased, so "AV Receiver" becomes "av receiver"; with an
        // unmatched id both mentions are empty.
        instructionText.setText("Point remote at "+deviceType+" and tap button. Make sure your "+deviceType.toLowerCase()+" responds. Let's test one by one.");
        remoteIconLabel.setText(getIntent().getStringExtra("name")+" "+deviceType);
        headerText.setText(getIntent().getStringExtra("name")+" "+deviceType);


        // Runs an ad before matching: a Facebook interstitial when the app reports one loaded,
        // otherwise the Unity video straight away.
        letsStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MainApplication.getInstance().isFacebookAdLoaded()){

                    // Each outcome of this listener leads on: dismissal applies the gate directly,
                    // and an error hands off to the Unity path.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // The purchase gate used by the AdMob and Unity callbacks too: flag
                            // "0" requires "INAPP" to be "Yes".
                            if (RemoteDataStore.freeAccessFlag.equals("0")){
                                if (preferences.getString("INAPP","").equals("Yes")) {
                                    Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                                    intent.putExtra("id", getIntent().getStringExtra("id"));
                                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                                    intent.putExtra("name", getIntent().getStringExtra("name"));
                                    intent.putExtra("type", deviceType);
                                    startActivity(intent);
                                }else {
                                    startPurchase();
                                }
                            }else {
                                Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                                intent.putExtra("name", getIntent().getStringExtra("name"));
                                intent.putExtra("type", deviceType);
                                startActivity(intent);
                            }

                        }

                        // A Facebook load or show error falls back to Unity, which navigates in
                        // turn.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            showUnityAdThenNavigate();
                        }

                        // The ad is shown from here, once the load issued below completes.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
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

                    // A fresh load is issued with this listener even though an ad is reported
                    // loaded; showing happens in onAdLoaded.
                    MainApplication.getInstance().facebookInterstitial.loadAd(
                            MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                }else {
                    // No Facebook ad is loaded, so the Unity video is tried directly.
                    showUnityAdThenNavigate();
                }

               }
        });



    }


    /**
     * Reloads remote data and both interstitials whenever they are missing, so returning from
     * another screen or an ad refills what was used.
     */
    @Override
    protected void onResume() {
        super.onResume();



        // An empty RemoteDataStore.remotes triggers loadData; a non-empty list is left as it is.
        if (RemoteDataStore.remotes.size()==0){
            Log.e("MMMMM","LOAD DATA");
            RemoteDataStore.loadData();
        }

        // Each ad is reloaded only when the app reports it not loaded, so a ready ad is not
        // requested twice.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }

        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }

    }

    /**
     * A billing error leaves "INAPP" unwritten, so the purchase gate stays closed and the user
     * stays on this screen.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    /**
     * Records the purchase in preferences, then opens the matching screen with the usual extras.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails details) {
        Log.e("onProductPurchased","Purchased");

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("INAPP", "Yes");
        // commit writes synchronously, so the flag is stored before the next gate check reads it.
        editor.commit();

        Intent intent = new Intent(LetsStartActivity.this,RemoteMatchActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
        intent.putExtra("filename", getIntent().getStringExtra("filename"));
        intent.putExtra("name", getIntent().getStringExtra("name"));
        intent.putExtra("type", deviceType);
        startActivity(intent);


    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }


    /**
     * Lets the billing library handle the result of the purchase flow first. billingClient is null
     * after a permission branch in onCreate, and then only the base handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (billingClient != null)
        {
            if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


    }

    /**
     * Launches the purchase of the product named by ads_product_key. Its result comes back through
     * onActivityResult and onProductPurchased.
     */
    private void startPurchase() {


        if(billingClient !=null){
            billingClient.purchase(this, productKey, "");

        }
        else {

            // With no billing client, an alert with the app name and a generic error message is
            // shown instead.
            showAlertDialog(this, getString(R.string.app_name), getString(R.string.something_wrong));
        }


    }

    /**
     * The first argument becomes the title and the second the body; the OK button has no listener
     * and just closes the dialog.
     */
    public static void showAlertDialog(Activity context, String message, String messageWhat) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(message);
        builder.setMessage(messageWhat);
        builder.setPositiveButton("OK", null);
        builder.show();
    }
    /**
     * Sets the category title and the back arrow, and starts the frame animation and ad sequence
     * of the more-apps icon.
     */
    private void setupToolbar() {
        ImageView backView = findViewById(R.id.id_back);
        TextView txtHeader =findViewById(R.id.id_header);
        String id=getIntent().getStringExtra("id");
        // Ids "fan" and "wifidevice" match no branch here, so the layout's title stays, while "av"
        // clears it.
        if (id.equalsIgnoreCase("tv")){
            txtHeader.setText("Select TV");
        }else if (id.equalsIgnoreCase("stb")){
            txtHeader.setText("Select Set-Top Box");
        }else if (id.equalsIgnoreCase("ac")){
            txtHeader.setText("Select AC");
        }else if (id.equalsIgnoreCase("camera")){
            txtHeader.setText("Select Camera");
        }else if (id.equalsIgnoreCase("av")){
            txtHeader.setText("");
        }else if (id.equalsIgnoreCase("project")){
            txtHeader.setText("Select Projector");
        }else if (id.equalsIgnoreCase("dvd")){
            txtHeader.setText("Select DVD");
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes to onBackPressed, so the back arrow also shows the exit promo dialog
                // instead of closing at once.
                onBackPressed();
            }
        });

        moreAppsIcon = findViewById(R.id.iv_more_app);
        ImageView imageView = findViewById(R.id.iv_blast);


        // The background must be an animation-list drawable, as the cast on the next line
        // requires.
        moreAppsIcon.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppsIcon.getBackground();
        frameAnimation.start();

        moreAppsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // More-apps sequence: a Facebook interstitial if one is reported loaded, otherwise
                // AdMob, then Unity, then the promo dialog.
                if (MainApplication.getInstance().isFacebookAdLoaded()){

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        // Dismissing the Facebook ad ends the sequence here, and no promo dialog
                        // follows.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        // A Facebook error drops to AdMob, which can in turn drop to Unity and the
                        // promo dialog.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            showInterstitialThenPromo();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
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

                    // As with the start button, a new load is issued and the ad is shown from
                    // onAdLoaded.
                    MainApplication.getInstance().facebookInterstitial.loadAd(
                            MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                }else {
                    showInterstitialThenPromo();
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this activity.
        if (instance == this) {
            instance = null;
        }
        // adView is null when onCreate took a permission branch.
        if (adView != null) {

            adView.destroy();
        }
    }

    /**
     * Back never finishes directly. Only the exit dialog's cancel button, an empty promo list, or
     * an error while building the dialog call finish.
     */
    @Override
    public void onBackPressed() {

        showExitPromoDialog();

    }

    /**
     * Tries a Unity video. Once the video finishes, errors, or is not ready yet, the purchase gate
     * is applied and navigation follows.
     */
    private void showUnityAdThenNavigate() {

        // Initialization runs on every call, with test mode taken from MainApplication.testMode.
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);

        // setListener replaces the SDK-wide listener, so the latest call of either Unity method
        // decides what a later finish or error does.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            // The finish state is not checked, so a skipped video navigates just like a completed
            // one.
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (RemoteDataStore.freeAccessFlag.equals("0")){
                    if (preferences.getString("INAPP","").equals("Yes")) {
                        Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                    }else {
                        startPurchase();
                    }
                }else {
                    Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

                // An error takes the same route as a finished video, so a Unity failure does not
                // block the user.
                if (RemoteDataStore.freeAccessFlag.equals("0")){
                    if (preferences.getString("INAPP","").equals("Yes")) {
                        Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                    }else {
                        startPurchase();
                    }
                }else {
                    Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                }

            }
        });

        // Load the video placement into the cache
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));

        // Readiness is checked right after load is requested. If the placement is not cached yet,
        // the user goes on without a video.
        boolean myPlacementIsReady = UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video));

        if (myPlacementIsReady){
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        }else {
            // Not ready takes the same gate as finish and error.
            if (RemoteDataStore.freeAccessFlag.equals("0")){
                if (preferences.getString("INAPP","").equals("Yes")) {
                    Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                }else {
                    startPurchase();
                }
            }else {
                Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", deviceType);
                startActivity(intent);
            }
        }
    }

    /**
     * Unity step of the more-apps sequence: an error or an unready placement shows the promo
     * dialog, while a finished video shows nothing more.
     */
    private void showUnityAdThenPromo() {

        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);

        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            // A finished video ends the sequence without the promo dialog.
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

                // The promo dialog stands in for the video that failed.
                showPromoDialog();
            }
        });

        // Load the video placement into the cache
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));

        boolean myPlacementIsReady = UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video));

        if (myPlacementIsReady){
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        }else {

            showPromoDialog();
        }
    }

    /**
     * Exit version of showPromoDialog, with the same layout, pick and animations. Its cancel
     * button also finishes the activity, and an empty ad list or any exception finishes at once,
     * so back still leads out of the screen.
     */
    private void showExitPromoDialog(){
        try {

            int lower=0;
            int higher=SplashHomeActivity.otherAds.size();
            if (higher>0) {

                Random r = new Random();
                // Same 0 to size-minus-one pick as in showPromoDialog, captured by the click
                // handlers below.
                final int random = r.nextInt(higher - lower) + lower;

                adDialog = new Dialog(LetsStartActivity.this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);

                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                adDialog.setCancelable(false);

                final ImageView img_ad = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_image = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView iv_corner_ad = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView tv_app_name = adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout layout_main = adDialog.findViewById(R.id.sfl_main);

                final RelativeLayout rll_ad_image = adDialog.findViewById(R.id.rll_ad_image);
                final Button btn_cancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btn_unlock = adDialog.findViewById(R.id.btn_download);
                final RelativeLayout rll_unlock = adDialog.findViewById(R.id.relative);

                fl_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.otherAds.get(random).name);

                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }

                            }
                        });

                // If loading fails, the spinner stays and the image frame stays hidden.
                Picasso.with(LetsStartActivity.this).load(SplashHomeActivity.otherAds.get(random).imgurl).into(img_ad, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.gc();

                        fl_image.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_app_name.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError() {

                    }
                });


                img_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });


                final Animation animZoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation animZoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

                // Same endless shake loop as in showPromoDialog.
                btn_unlock.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_unlock.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animZoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img_ad.startAnimation(animZoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animZoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        img_ad.startAnimation(animZoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                // Opens the play URL without closing the dialog or the activity.
                btn_unlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAds.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog and then the activity; this is how back leaves the
                        // screen when ads exist.
                        adDialog.dismiss();
                        finish();

                    }
                });


                adDialog.show();
            }else {
                // With no promo entries there is nothing to show, so the activity finishes at
                // once.
                finish();
            }


        }catch (Exception e){
            // Any failure while building the dialog also just finishes, so back is never left
            // without effect.
            finish();
        }
    }



}
