/*
 * Lets the user name a matched remote and save it as a favourite. The screen is filled from intent
 * extras (id, name, type, filename, index), and the user can edit the device name or pick a
 * room-prefixed one. Tapping the pair area runs RemoteLaunchTask, which writes the chosen JSON
 * code set into the app's Favourites folder and then opens the remote screen for that device type.
 * Interstitial ads stand in front of each way out: a Facebook interstitial is tried first, then
 * AdMob, then Unity Ads. The last step of the chain opens the next screen, finishes this activity,
 * or, for the more-apps icon, shows a random in-house promo dialog. Ad objects are shared through
 * MainApplication, and onResume reloads remote data and preloads ads that are not yet loaded.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.squareup.picasso.Callback;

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

import java.io.File;
import java.io.FileWriter;
import java.util.Random;

/**
 * Reads all its setup from the launching intent. The "name" extra is forwarded as "Company" to the
 * next screen, "id" and "type" describe the device kind, and "filename" and "index" locate the
 * code set in the remote data.
 */
public class RemotePairedActivity extends AppCompatActivity {

    LinearLayout pairDataLayout,adShortcutLayout;
    TextView remoteLabel;
    ImageView remoteIcon,moreAppsIcon;
    SwitchCompat shortcutSwitch;
    /**
     * Remote data file name from the "filename" extra; read by verifyStoredData and by
     * RemoteLaunchTask when it loads the code set.
     */
    String fileName;
    /**
     * Value of the "index" extra, defaulting to 0; used both as the array position and as the key
     * of the object stored inside that element.
     */
    int deviceIndex;
    EditText deviceNameInput;
    /**
     * Kept as a field so the cancel button's listener can dismiss the promo dialog it belongs to.
     */
    Dialog adDialog;

    /**
     * nameFilter checks inserted text against this list as one string, so what counts is whether
     * the inserted text occurs in it as a contiguous run, not whether single characters are
     * present.
     */
    private String blockedChars = "π!ŸŒœ~`₹€@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";

    /**
     * The banner is created in onCreate and stays null when onCreate returns early, which is why
     * onDestroy checks it.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without storage permission the activity asks for it and stops here, leaving no layout,
        // views or listeners set up; onResume still runs afterwards.
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.requestStoragePermission(this);
            return;
        }
        // When AppHelper reports a lock, the same permission request is made and setup is likewise
        // skipped.
        if (AppHelper.isLocked()) {
            AppHelper.requestStoragePermission(this);
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_remote_paired);


        // Obtains the analytics instance for this context; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        // The banner is attached to the fl_adplaceholder frame and its load is started right away.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);
        adView.loadAd();


        // bindViews must run before initContent, which writes to deviceNameInput, remoteIcon and
        // remoteLabel; setupHeader uses only views it looks up itself.
        setupHeader();
        bindViews();
        initContent();

        // shortcutSwitch is looked up after initContent, which works because the adShortcutLayout
        // listener reads it only when clicked.
        shortcutSwitch = findViewById(R.id.shortcut);



    }

    /**
     * Exit fallback once the Facebook interstitial is unavailable or fails: AdMob if showAdMobAd
     * reports true, otherwise Unity. Every branch ends by finishing the activity.
     */
    private void showExitAd() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAd();
        } else {
            // On dismissal the callback clears the shared interstitial and request in
            // MainApplication, so loadAdMobAd starts a fresh load, and then it closes this screen.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // A show failure moves down the chain to Unity, which finishes the activity on
                    // every outcome.
                    showUnityAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    /**
     * Same AdMob-then-Unity chain as showExitAd but for the more-apps icon, so no branch finishes
     * the activity; the last resort is the promo dialog.
     */
    private void showFallbackAd() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAdOrPromo();
        } else {
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    // Only reloads the interstitial; the user stays on this screen after the ad.
                    MainApplication.getInstance().loadAdMobAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    showUnityAdOrPromo();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    /**
     * Looks up the views used elsewhere; the room layouts are fetched into locals here and not
     * kept.
     */
    private void bindViews() {
        pairDataLayout = findViewById(R.id.pair_data);
        LinearLayout ll_default = findViewById(R.id.ll_default);
        LinearLayout ll_Livingroom = findViewById(R.id.ll_Livingroom);
        LinearLayout ll_bedroom = findViewById(R.id.ll_bedroom);
        LinearLayout ll_Study = findViewById(R.id.ll_Study);
        LinearLayout ll_diningroom = findViewById(R.id.ll_diningroom);
        LinearLayout ll_Ofc = findViewById(R.id.ll_Ofc);

        deviceNameInput = findViewById(R.id.ed_device_name);
        remoteIcon = findViewById(R.id.id_remote_icon);
        remoteLabel = findViewById(R.id.id_remote_icon_lable);
        adShortcutLayout = findViewById(R.id.adshortcut);
    }

    private void initContent() {
        // The "id" extra selects the device kind and must be present, since equalsIgnoreCase is
        // called on it.
        String id = getIntent().getStringExtra("id");
        int resId = 0;
        String typeLabel = "";
        // Each known id maps to a drawable looked up by name and a label. For example, "stb" gives
        // ic_set_top_box and "STB", so a "name" of "Sony" shows "Sony STB".
        if (id.equalsIgnoreCase("tv")) {
            resId = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Tv";
        } else if (id.equalsIgnoreCase("stb")) {
            resId = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            typeLabel = "STB";
        } else if (id.equalsIgnoreCase("ac")) {
            resId = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            typeLabel = "AC";
        } else if (id.equalsIgnoreCase("camera")) {
            resId = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Camera";
        } else if (id.equalsIgnoreCase("av")) {
            resId = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            typeLabel = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {
            resId = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Projector";
        } else if (id.equalsIgnoreCase("dvd")) {
            resId = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            typeLabel = "DVD";
        } else if (id.equalsIgnoreCase("fan")) {
            resId = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            resId = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Wifi Device";
        }
        // getIdentifier returns 0 for an unknown id or a missing drawable, and in that case the
        // layout's own icon stays.
        if (resId != 0) {
            remoteIcon.setImageResource(resId);
        }
        remoteLabel.setText(getIntent().getStringExtra("name") + " " + typeLabel);
        deviceIndex = getIntent().getIntExtra("index", 0);
        fileName = getIntent().getStringExtra("filename");
        // The default name is "<name> <type>", with the cursor placed at the end.
        deviceNameInput.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
        deviceNameInput.setSelection(deviceNameInput.length());
        // setFilters replaces the whole filter array, so this 30-character limit is swapped out by
        // the later setFilters call; the limit in force afterwards is 40.
        deviceNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // All three watcher callbacks are empty, so editing triggers nothing beyond the input
        // filters.
        deviceNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Passes deviceIndex as both the array position and the key, matching the lookup
        // RemoteLaunchTask performs before saving.
        verifyStoredData(fileName, deviceIndex, deviceIndex);
        // From here on, every insertion, including setText in select_view, is cut to 40 characters
        // and screened by nameFilter.
        deviceNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), nameFilter});
        pairDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is refused with a toast, and nothing is saved.
                if (deviceNameInput.getText().length() > 0) {
                    String name = getIntent().getStringExtra("name") + "@" + deviceNameInput.getText().toString() + "@" + getIntent().getStringExtra("filename").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                    Log.e("Name", "==>" + name);
                    try {
                        // The task saves the code set and then runs the ad chain that opens the
                        // remote; a failure to start it is only logged.
                        new RemoteLaunchTask(name).execute();
                    } catch (Exception e) {
                        Log.e("MMMM", "onClick: "+e.getMessage() );
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(RemotePairedActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the row flips the switch, so the whole row acts as its toggle.
        adShortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shortcutSwitch.isChecked()){
                    shortcutSwitch.setChecked(false);
                }
                else {
                    shortcutSwitch.setChecked(true);
                }


            }
        });

    }

    /**
     * The progress dialog is non-cancellable and is shown until onPostExecute. doInBackground
     * saves the chosen code set, then the dialog closes and the ad chain starts.
     */
    public class RemoteLaunchTask extends AsyncTask<Void,Void,Void> {
        /**
         * Favourite file name built by the pair click handler; it names the file written in
         * Favourites and is passed on as the "file" extra.
         */
        String file;
        RemoteLaunchTask(String name){
            file = name;

        }
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RemotePairedActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Non-cancellable so the user cannot leave before the save finishes and onPostExecute
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The code set verifyStoredData looks up is saved as Favourites/<file>, where the
            // saved list and the remote screens read it.
            try {
                // Loads the device array for fileName and id, takes the element at deviceIndex and
                // then its child object keyed by the same index as a string (index 3 reads element
                // 3, key "3"), and serialises that object.
                String codes = AppHelper.loadRemoteArray(RemotePairedActivity.this, fileName, getIntent().getStringExtra("id")).getJSONObject(deviceIndex).getJSONObject(String.valueOf(deviceIndex)).toString();
                File folder = new File(getFilesDir(), "Favourites");
                if (!folder.exists()) {
                    // mkdir creates one level only, which is enough because getFilesDir itself
                    // exists.
                    folder.mkdir();
                }
                // An existing file with the same name is overwritten.
                FileWriter writer = new FileWriter(new File(folder, file));
                writer.write(codes);
                writer.close();
            } catch (Exception e) {
                // Any load or write failure is printed and swallowed, so onPostExecute still runs
                // and the remote still opens.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Maps the device id to its remote screen and forwards the intent data; it is the last
         * step of every ad path in this task.
         */
        private void launchNextActivity() {
            if (getIntent() != null) {
                String id = getIntent().getStringExtra("id");
                Intent intent = null;
                String imagename = getIntent().getStringExtra("imagename");
                // tv, stb, av, project and dvd share RemoteSTBActivity and ac uses
                // RemoteACActivity. camera, fan and wifidevice all use RemoteCAMERActivity and are
                // told apart by the "tofrom" extra.
                if (id.equalsIgnoreCase("tv")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteSTBActivity.class);
                } else if (id.equalsIgnoreCase("stb")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteSTBActivity.class);
                } else if (id.equalsIgnoreCase("ac")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteACActivity.class);
                } else if (id.equalsIgnoreCase("camera")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteCAMERActivity.class);
                    intent.putExtra("tofrom", "camera");
                } else if (id.equalsIgnoreCase("av")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteSTBActivity.class);
                } else if (id.equalsIgnoreCase("project")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteSTBActivity.class);
                } else if (id.equalsIgnoreCase("dvd")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteSTBActivity.class);
                } else if (id.equalsIgnoreCase("fan")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteCAMERActivity.class);
                    intent.putExtra("tofrom", "fan");
                } else if (id.equalsIgnoreCase("wifidevice")) {
                    intent = new Intent(RemotePairedActivity.this, RemoteCAMERActivity.class);
                    intent.putExtra("tofrom", "wifidevice");
                }
                intent.putExtra("index", getIntent().getIntExtra("index", 0));
                intent.putExtra("remote", getIntent().getStringExtra("remote"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                // The outgoing "name" carries the user's entered device name, while the incoming
                // "name" extra moves to "Company".
                intent.putExtra("name", deviceNameInput.getText().toString());
                intent.putExtra("Company", getIntent().getStringExtra("name"));
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                intent.putExtra("file", file);
                // When the flag is set, the static instances of the four earlier screens are
                // finished, so the new remote screen is not stacked on top of them.
                if (AppHelper.clearStackOnLaunch) {
                    RemoteMatchActivity.instance.finish();
                    LetsStartActivity.instance.finish();
                    SelectCompanyActivity.instance.finish();
                    MainActivity.instance.finish();
                }
                AppHelper.launchScreen(RemotePairedActivity.this, intent, true);
            }
        }

        /**
         * Last link of the launch chain. A finished Unity video or a Unity error both launch, and
         * if no video is ready after the load call, the next screen opens at once, so every path
         * reaches launchNextActivity.
         */
        private void showUnityAdThenLaunch() {
            UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    launchNextActivity();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    launchNextActivity();
                }
            });
            UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
            // isReady is checked right after load; when the video is not ready yet, no ad is shown
            // and the launch happens directly.
            if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
                UnityAds.show(RemotePairedActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
            } else {
                launchNextActivity();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before any ad appears, so it does not sit over the
            // interstitial.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // First link of the launch chain: Facebook interstitial, then AdMob through
            // showAdThenStart, then Unity.
            if (MainApplication.getInstance().isFacebookAdLoaded()) {
                InterstitialAdListener fbInterstitialCallback = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Only dismissal launches the next screen; merely displaying the ad does
                        // not.
                        launchNextActivity();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // An error drops to the AdMob link instead of launching directly.
                        showAdThenStart();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        MainApplication.getInstance().showFacebookAd();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                // A load is started with a listener attached and the ad is shown once it loads.
                // launchNextActivity runs only from the dismiss callback, and an error falls back
                // to showAdThenStart.
                MainApplication.getInstance().facebookInterstitial.loadAd(MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(fbInterstitialCallback).build());
            } else {
                showAdThenStart();
            }
        }

        /**
         * AdMob link of the launch chain. When showAdMobAd returns false, the chain drops to
         * Unity. When it returns true, the dismissal callback clears and reloads the shared
         * interstitial before launching.
         */
        private void showAdThenStart() {
            if (!MainApplication.getInstance().showAdMobAd(RemotePairedActivity.this)) {
                showUnityAdThenLaunch();
            } else {
                MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("MMM", "The ad was dismissed.");
                        MainApplication.getInstance().adMobInterstitial = null;
                        MainApplication.getInstance().adRequest = null;
                        MainApplication.getInstance().loadAdMobAd();
                        launchNextActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        showUnityAdThenLaunch();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        }
    }

    /**
     * Sets the header text to "<name> <type>" and wires the back arrow and the animated more-apps
     * icon.
     */
    private void setupHeader() {
        ImageView backBtn = findViewById(R.id.id_back);
        TextView header = findViewById(R.id.id_header);
        header.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the back arrow gets the same exit-ad chain as
                // the system back key.
                onBackPressed();
            }
        });


        moreAppsIcon = findViewById(R.id.iv_more_app);
        moreAppsIcon.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast relies on animation_list_filling being inflated as an AnimationDrawable
        // background.
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppsIcon.getBackground();
        frameAnimation.start();

        moreAppsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The more-apps chain never leaves the screen. Facebook dismissal does nothing, an
                // error falls through to showFallbackAd, and that chain ends in the promo dialog.
                if (MainApplication.getInstance().isFacebookAdLoaded()) {
                    InterstitialAdListener fbInterstitialCallback = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            showFallbackAd();

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            MainApplication.getInstance().showFacebookAd();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };
                    // A fresh load is started with this listener, and onAdLoaded shows the ad once
                    // the load completes.
                    MainApplication.getInstance().facebookInterstitial.loadAd(MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(fbInterstitialCallback).build());
                } else {

                    showFallbackAd();

                }

            }
        });
    }

    /**
     * Unity link for leaving the screen: a finished video, an error, or no ready video each finish
     * the activity.
     */
    private void showUnityAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                finish();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(RemotePairedActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            finish();
        }
    }

    /**
     * Unity link for the more-apps icon. A finished video leaves the user on this screen, while an
     * error or no ready video opens the promo dialog.
     */
    private void showUnityAdOrPromo() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                showPromoDialog();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(RemotePairedActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            showPromoDialog();
        }
    }

    /**
     * Shows a full-screen dialog for one randomly chosen entry of SplashHomeActivity.otherAds;
     * with an empty list nothing is shown, and any exception is swallowed without showing a
     * dialog.
     */
    private void showPromoDialog() {
        try {
            if (SplashHomeActivity.otherAds.size() > 0) {
                int min = 0;
                int max = SplashHomeActivity.otherAds.size();
                Random rand = new Random();
                // nextInt(max - min) + min picks an index from 0 to size - 1; for example, 5
                // entries give 0 to 4.
                final int randomIndex = rand.nextInt(max - min) + min;

                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so the back key and outside taps are ignored; only the cancel
                // button closes it.
                adDialog.setCancelable(false);

                final ImageView adImage = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout adFrame = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView cornerAd = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView tvAppName = adDialog.findViewById(R.id.tv_app_name);
                LinearLayout sflMain = adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout rllAdImage = adDialog.findViewById(R.id.rll_ad_image);
                Button btnCancel = adDialog.findViewById(R.id.btn_cancel);
                Button btndownload = adDialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout = adDialog.findViewById(R.id.relative);

                // The ad frame stays hidden behind the progress bar until Picasso reports the
                // image loaded.
                adFrame.setVisibility(View.INVISIBLE);
                tvAppName.setText(SplashHomeActivity.otherAds.get(randomIndex).getName());
                // The listener removes itself on the first layout pass and does nothing else; the
                // version check picks the removal method available on older releases.
                rllAdImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rllAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rllAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                // On success the frame and app name appear and the progress bar hides; on error
                // the progress bar stays visible.
                com.squareup.picasso.Picasso.with(this).load(SplashHomeActivity.otherAds.get(randomIndex).getImgurl()).into(adImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.gc();
                        adFrame.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tvAppName.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError() {

                    }
                });
                // Both the image and the download button open the entry's play URL with
                // ACTION_VIEW in a new task.
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashHomeActivity.otherAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);

                final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);

                Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

                btndownload.setAnimation(shakeAnim);
                // Restarting the shake from its own end listener makes the download button shake
                // continuously.
                shakeAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btndownload.startAnimation(shakeAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // zoomIn and zoomOut each start the other when they end, so once either runs on
                // cornerAd they alternate without stopping.
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cornerAd.startAnimation(zoomOutAnimation);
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
                        cornerAd.startAnimation(zoomInAnimation);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btndownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashHomeActivity.otherAds.get(randomIndex).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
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

    /**
     * super is never called, so the screen closes only through the finish calls at the end of the
     * ad chain. A Facebook dismissal finishes, and a Facebook error goes to showExitAd.
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().isFacebookAdLoaded()) {
            InterstitialAdListener fbInterstitialCallback = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showExitAd();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    MainApplication.getInstance().showFacebookAd();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // Like the other entry points, this starts a fresh load with the listener attached,
            // and onAdLoaded shows the ad.
            MainApplication.getInstance().facebookInterstitial.loadAd(MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                    .withAdListener(fbInterstitialCallback).build());
        } else {

            showExitAd();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is null when onCreate returned early for the permission or lock check.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the shared remote list whenever it is empty at the time this screen resumes.
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        // Preloads both interstitials so a later back press or pairing can use them; the checks
        // skip ads already reported loaded.
        if (!MainApplication.getInstance().isFacebookAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }
    }

    // Rejects input whose text occurs in the blocked character list
    private InputFilter nameFilter = new InputFilter() {
        // Android passes each insertion in source. Returning "" drops it, and returning null keeps
        // it unchanged. Because the whole inserted text is matched as a substring, a single typed
        // "!", digit or space is dropped, while a paste such as "a!" or a full setText like
        // "Office Sony TV" is kept.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockedChars.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Takes a View so it can act as a click handler. Each room layout id prefixes its room name to
     * "<name> <type>", and ll_default restores the plain default.
     */
    public void select_view(View view) {
        switch (view.getId()) {
            case R.id.ll_Livingroom:
                // setText passes through the input filters, so a combination longer than 40
                // characters is cut to 40; the cursor is then moved to the end.
                deviceNameInput.setText("Living Room" + " " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameInput.getText().length() != 0) {
                    deviceNameInput.setSelection(deviceNameInput.length());
                }
                break;
            case R.id.ll_bedroom:
                deviceNameInput.setText("Bedroom" + " " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameInput.getText().length() != 0) {
                    deviceNameInput.setSelection(deviceNameInput.length());
                }
                break;
            case R.id.ll_Study:
                deviceNameInput.setText("Study" + " " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameInput.getText().length() != 0) {
                    deviceNameInput.setSelection(deviceNameInput.length());
                }
                break;
            case R.id.ll_diningroom:
                deviceNameInput.setText("Dining Room" + " " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameInput.getText().length() != 0) {
                    deviceNameInput.setSelection(deviceNameInput.length());
                }
                break;
            case R.id.ll_Ofc:
                deviceNameInput.setText("Office" + " " + getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameInput.getText().length() != 0) {
                    deviceNameInput.setSelection(deviceNameInput.length());
                }
                break;
            case R.id.ll_default:
                deviceNameInput.setText(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("type"));
                if (deviceNameInput.getText().length() != 0) {
                    deviceNameInput.setSelection(deviceNameInput.length());
                }
                break;
            // Any other view leaves the name unchanged.
            default:
                break;
        }
    }

    // Looks up the stored entry for the given index; a missing entry is only logged
    private void verifyStoredData(String fileName, int index, int keyIndex) {
        try {
            // Walks the same path as RemoteLaunchTask.doInBackground, array element first and then
            // its key as a string (index 2 reads element 2, key "2"); the value found is not kept.
            AppHelper.loadRemoteArray(this, fileName, getIntent().getStringExtra("id")).getJSONObject(index).getJSONObject(String.valueOf(keyIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
