/*
 * Shows a searchable, alphabetically sorted list of device brands for the category given in the
 * "id" intent extra, with a header, a banner ad and interstitial ads on exit and on the animated
 * header button. onCreate builds the screen only once storage permission is granted and
 * AppHelper.isLocked() is false. It then runs setupHeader, initViews and setupSearch in that
 * order, because setupSearch uses views that initViews looks up. Leaving and the header button
 * each try ad networks in turn: a loaded Facebook interstitial first, then MainApplication's AdMob
 * interstitial, then Unity Ads. Leaving ends in finish(), while the header button ends in a promo
 * dialog for an entry from SplashHomeActivity.otherAds.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.adapter.CompanyNameAdapter;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class SelectCompanyActivity extends AppCompatActivity {

    /**
     * Copied from the launching intent's "id" and "imagename" extras in onCreate; being static,
     * they hold whatever the most recent instance set.
     */
    public static String selectedId, imageName;
    public static TextView noDataView;
    public static RecyclerView remoteList;
    /**
     * Set in onCreate after the layout is built. onDestroy clears it only while it still points at
     * that instance, so a newer instance's reference survives an older one being destroyed.
     */
    public static SelectCompanyActivity instance;
    EditText searchField;
    ImageView clearButton;
    CompanyNameAdapter adapter;
    /**
     * Full brand list for the current category; each search filters from this list, so the shown
     * list can shrink and grow back without losing entries. It stays empty when the id matches no
     * known category.
     */
    ArrayList<String> companies = new ArrayList<>();
    Dialog adDialog;
    ImageView moreAppsButton;
    /**
     * Characters that blockFilter strips from anything typed or pasted into the search field.
     */
    private String blockedChars = "π!ŸŒœ~`₹€@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";

    private InputFilter blockFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Every character of blockedChars is dropped from the inserted text: a typed "@" gives
            // "", a pasted "ab@" gives "ab". Deletions pass an empty source and still happen.
            // Returning null keeps the input unchanged.
            if (source != null) {
                return AppHelper.withoutBlocked(source, start, end, blockedChars);
            }
            return null;
        }
    };

    /**
     * Leaves the screen behind an interstitial. When showAdMobAd reports that it showed the AdMob
     * ad, the callback below takes over; when it returns false, Unity Ads is tried instead.
     */
    private void exitWithAd() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAd();
        } else {

            // A show failure hands off to Unity. onAdDismissedFullScreenContent() drops
            // the used interstitial and request and loads a fresh one before finishing, so the
            // next screen has an ad ready. onAdShowedFullScreenContent() does nothing.
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    showUnityAd();
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    // Finishing only after dismissal keeps this screen under the ad until the user
                    // closes it.
                    SelectCompanyActivity.this.finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });
        }
    }

    /**
     * Same AdMob-first order as exitWithAd, but for the header button: nothing here finishes the
     * activity. The fallback is showUnityAdOrPromo, which can end in the promo dialog instead of
     * leaving.
     */
    private void showAdThenPromo() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            showUnityAdOrPromo();
        } else {
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    showUnityAdOrPromo();
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Drops the used interstitial and its request and requests a new one; the user
                    // stays on this screen after dismissal.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();

                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });
        }
    }

    /**
     * Must run before setupSearch, which uses the list, search field and clear button looked up
     * here.
     */
    private void initViews() {

        remoteList = findViewById(R.id.remote_list);
        // The list scrolls vertically; its adapter is attached later in setupSearch.
        remoteList.setLayoutManager(new LinearLayoutManager(this));

        searchField = findViewById(R.id.ed_search);
        // The cursor stays hidden until the click listener in setupSearch turns it on.
        searchField.setCursorVisible(false);
        noDataView = findViewById(R.id.nodata);
        clearButton = findViewById(R.id.id_cross);
    }

    private void setupSearch() {

        // Filters run in array order: blocked characters are stripped first, then LengthFilter
        // caps the field at 20 characters. Pasting 25 allowed characters into an empty field
        // therefore keeps only the first 20.
        searchField.setFilters(new InputFilter[]{
                blockFilter,
                new InputFilter.LengthFilter(20)
        });

        // The "id" extra must be present, since a missing one makes equalsIgnoreCase throw a
        // NullPointerException. Matching ignores case, so "TV" and "tv" both pick the TV list; an
        // unknown id leaves companies empty and the list blank.
        final String id = getIntent().getStringExtra("id");
        Log.e("MMMMMM", "id: " + id);
        if (id.equalsIgnoreCase("tv")) {
            // Arrays.asList is a fixed-size view backed by the AppHelper array. Copying it into an
            // ArrayList lets the sort below reorder the copy rather than that shared array.
            companies = new ArrayList<String>(Arrays.asList(AppHelper.tvCompanies));
        } else if (id.equalsIgnoreCase("stb")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.setTopBoxCompanies));
        } else if (id.equalsIgnoreCase("ac")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.acCompanies));
        } else if (id.equalsIgnoreCase("camera")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.cameraCompanies));
        } else if (id.equalsIgnoreCase("av")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.avReceiverCompanies));
        } else if (id.equalsIgnoreCase("project")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.projectorCompanies));
        } else if (id.equalsIgnoreCase("dvd")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.dvdCompanies));
        } else if (id.equalsIgnoreCase("fan")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.fanCompanies));
        } else if (id.equalsIgnoreCase("wifidevice")) {
            companies = new ArrayList<String>(Arrays.asList(AppHelper.wifiDeviceCompanies));
        }
        // Natural String order is case-sensitive, so uppercase-initial names sort before
        // lowercase-initial ones, e.g. "Zeta" before "alpha".
        Collections.sort(companies);
        adapter = new CompanyNameAdapter(this, companies);
        remoteList.setAdapter(adapter);

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            //Disabling keyboard to show up onCreate, only show keyboard if searchField is pressed
            public void onClick(View v) {
                searchField.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Both beforeTextChanged and onTextChanged rebuild the filtered list, the first from the
        // old text and the second from the new one, so after each edit the adapter matches the
        // current query. Matching is a case-insensitive substring test: "ab" keeps "Abc" and
        // "Cab", and an empty query keeps every company.
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                try {
                    ArrayList<String> filterDataName = new ArrayList<>();

                    //looping through existing elements
                    for (String mCompanyName : companies) {
                        //if the existing elements contains the search input
                        if (mCompanyName.toLowerCase().contains(s.toString().toLowerCase())) {
                            //adding the element to filtered list
                            filterDataName.add(mCompanyName);
                        }
                    }
                    adapter.setCompanies(filterDataName);

                } catch (Exception ex) {
                    // A failure while filtering shows the exception message as a long toast rather
                    // than propagating.
                    Toast.makeText(SelectCompanyActivity.this.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }


            // s here is the text before the edit; the list built from it is replaced straight away
            // by onTextChanged's.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                try {
                    ArrayList<String> filterDataName = new ArrayList<>();

                    //looping through existing elements
                    for (String mCompanyName : companies) {
                        //if the existing elements contains the search input
                        if (mCompanyName.toLowerCase().contains(s.toString().toLowerCase())) {
                            //adding the element to filtered list
                            filterDataName.add(mCompanyName);
                        }
                    }
                    adapter.setCompanies(filterDataName);

                } catch (Exception ex) {
                    Toast.makeText(SelectCompanyActivity.this.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher, which restores the full list because every
                // name contains the empty string.
                searchField.setText("");
            }
        });

    }

    /**
     * Reads the same "id" extra as setupSearch, with the same non-null precondition. The ids "fan"
     * and "wifidevice" get no title here, so the header keeps the text it already has.
     */
    private void setupHeader() {
        ImageView backButton = findViewById(R.id.id_back);
        TextView hText = findViewById(R.id.id_header);
        String id = getIntent().getStringExtra("id");
        if (id.equalsIgnoreCase("tv")) {
            hText.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            hText.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            hText.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            hText.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            hText.setText("Select AV Receiver");
        } else if (id.equalsIgnoreCase("project")) {
            hText.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            hText.setText("Select DVD");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed makes it go through the same ad sequence
                // as the system back key.
                onBackPressed();
            }
        });
        moreAppsButton = findViewById(R.id.iv_more_app);
        final ImageView blastRay = findViewById(R.id.iv_blast);
        // The background must be an animation-list drawable, or the cast to AnimationDrawable
        // below throws ClassCastException; start() begins the frame loop at once.
        moreAppsButton.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppsButton.getBackground();
        frameAnimation.start();

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a Facebook interstitial loaded, a new load starts with this listener. A
                // load error falls back to showAdThenPromo, as does the case where nothing is
                // loaded.
                if (MainApplication.getInstance().isFacebookAdLoaded()) {
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            showAdThenPromo();

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Shows the interstitial as soon as this load completes; its dismissal
                            // does nothing, so the user stays on the screen.
                            MainApplication.getInstance().showFacebookAd();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    MainApplication.getInstance().facebookInterstitial.loadAd(
                            MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    showAdThenPromo();
                }

            }
        });
    }

    /**
     * Initializes Unity Ads and shows the video placement if it is ready. The activity finishes
     * either when the ad finishes or errors, or at once when the placement is not ready.
     */
    private void showUnityAd() {
        UnityAds.initialize(getApplicationContext(),
                getApplicationContext().getResources().getString(R.string.unity_app_id),
                MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                finish();

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                finish();

            }
        });
        // isReady is read right after load() returns, without waiting for the listener's
        // onUnityAdsReady.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video)))
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        else {
            finish();
        }
    }

    /**
     * Same Unity flow as showUnityAd, but it never finishes the activity. An error or an unready
     * placement opens the promo dialog, and a finished ad leaves the user on this screen.
     */
    private void showUnityAdOrPromo() {
        UnityAds.initialize(getApplicationContext(),
                getApplicationContext().getResources().getString(R.string.unity_app_id),
                MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                showFullScreenAd();

            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video)))
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        else {
            showFullScreenAd();
        }
    }

    /**
     * Shows a full-screen promo dialog for one random entry of SplashHomeActivity.otherAds; when
     * that list is empty nothing happens.
     */
    private void showFullScreenAd() {
        // Any exception while building or showing the dialog is caught and ignored, so the user
        // just sees no promo.
        try {
            if (SplashHomeActivity.otherAds.size() > 0) {
                final int count = SplashHomeActivity.otherAds.size();
                Random random = new Random();
                // nextInt(count) yields 0 to count-1, e.g. 0, 1 or 2 for three entries, which
                // keeps index within the list for get().
                final int index = random.nextInt(count);

                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so back presses and outside taps leave it open; the cancel
                // button's dismiss() closes it.
                adDialog.setCancelable(false);
                final ImageView imageView = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout flAdImage = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView cornerAdButton = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView appName = adDialog.findViewById(R.id.tv_app_name);
                final LinearLayout sfl = adDialog.findViewById(R.id.sfl_main);
                final RelativeLayout adImageLayout = adDialog.findViewById(R.id.rll_ad_image);
                Button btnCancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btnDownload = adDialog.findViewById(R.id.btn_download);

                RelativeLayout relative = adDialog.findViewById(R.id.relative);
                // The image container stays hidden until the image callback onSuccess() reveals it
                // together with the name and hides the spinner.
                flAdImage.setVisibility(View.INVISIBLE);
                appName.setText(SplashHomeActivity.otherAds.get(index).getName());
                ViewTreeObserver vtoContent = adImageLayout.getViewTreeObserver();
                // The listener removes itself on the first layout pass.
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN), and older devices
                // use the earlier removeGlobalOnLayoutListener name.
                vtoContent.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            adImageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            adImageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    }
                });


                // Picasso loads the image asynchronously. On failure onError changes nothing, so
                // the spinner keeps showing and the image container stays invisible.
                Picasso.with(this).load(SplashHomeActivity.otherAds.get(index).getImgurl()).into(imageView, new Callback() {
                    @Override
                    public void onError() {
                        // Do nothing
                    }

                    @Override
                    public void onSuccess() {
                        System.gc();
                        flAdImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        appName.setVisibility(View.VISIBLE);
                    }
                });


                // The image and the download button both open the entry's play URL with
                // ACTION_VIEW, started as a new task.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(SplashHomeActivity.otherAds.get(index).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });


                final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                // Each time the shake ends, its listener restarts it, so the download button keeps
                // shaking while the dialog is up.
                btnDownload.setAnimation(shakeAnimation);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnDownload.startAnimation(shakeAnimation);
                    }
                });

                zoomin.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomout);
                    }
                });

                zoomout.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomin);
                    }
                });

                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(SplashHomeActivity.otherAds.get(index).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
     * Back and the header's arrow both leave through ads. A loaded Facebook interstitial is
     * reloaded with this listener, shown once loaded, and finishes the activity when dismissed. A
     * Facebook error, or no loaded Facebook ad, hands over to exitWithAd. super.onBackPressed() is
     * not called, so leaving depends on these paths calling finish().
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().isFacebookAdLoaded()) {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    exitWithAd();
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
            MainApplication.getInstance().facebookInterstitial.loadAd(
                    MainApplication.getInstance().facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        } else {
            exitWithAd();

        }
    }

    /**
     * Without storage permission, or while AppHelper.isLocked() is true, only the permission
     * request runs and no layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppHelper.hasStoragePermission(this)) {

            AppHelper.requestStoragePermission(this);

        } else {
            if (AppHelper.isLocked()) {

                AppHelper.requestStoragePermission(this);

            } else {
                // Keeps the keyboard closed on entry; together with the hidden cursor, it opens
                // only after the search field is tapped.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                setContentView(R.layout.activity_select_company);

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                selectedId = getIntent().getStringExtra("id");
                imageName = getIntent().getStringExtra("imagename");

                instance = this;
                setupHeader();
                initViews();
                setupSearch();

                // A banner AdView is created in code and given its size and RemoteDataStore's unit
                // id before loadAd. It is then added to the adll container.
                LinearLayout adContainer = findViewById(R.id.adll);
                BaseAdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(RemoteDataStore.bannerAdUnitId);

                mAdView.loadAd(new AdRequest.Builder().build());
                adContainer.addView(mAdView);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reloads remote data whenever RemoteDataStore.remotes is empty on return to this screen. Both
     * ad preloads are gated on the AdMob interstitial not being loaded: the Facebook load and the
     * AdMob load run only in that case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }
        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadFacebookAd();
        }

        if (!MainApplication.getInstance().isAdMobAdLoaded()) {
            MainApplication.getInstance().loadAdMobAd();
        }

    }
}
