/*
 * Application subclass that loads the remote data once and prepares interstitial ads from Facebook
 * and AdMob, and also initializes Unity Ads, so any screen can reach them through the static
 * instance. onCreate fills the data store if it is empty, initializes each SDK and starts the
 * first Facebook and AdMob loads. AdMob loading is asynchronous: adMobInterstitial stays null
 * until the load callback sets it, and callers clear it and call loadAdMobAd again after a shown
 * ad is dismissed. The Facebook interstitial reloads itself from its own listener after dismissal
 * or error.
 */
package com.zenrorel.remotecontrol.forallsettopbox;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class MainApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
    private static MainApplication instance;
    /**
     * Passed to UnityAds.initialize as its test-mode flag; it stays false unless other code sets
     * it before onCreate runs.
     */
    public static boolean testMode;
    /**
     * Holds the last successfully loaded AdMob interstitial, or null while a load is pending or
     * after a failure; isAdMobAdLoaded and showAdMobAd test only this null check.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public AdRequest adRequest;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    public static MainApplication getInstance() {
        return instance;
    }

    public void loadAdMobAd() {
        try {
            Log.e("MMM", "LoadAds: " + RemoteDataStore.adMobUnitId);

            // A fresh request is built on every load, and the previous one in adRequest is
            // replaced.
            adRequest = new AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    this,
                    RemoteDataStore.adMobUnitId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            adMobInterstitial = interstitialAd;
                            Log.i("MMM", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("MMM", loadAdError.getMessage());
                            // Clearing the field on failure makes isAdMobAdLoaded and showAdMobAd
                            // report no ad, so an older ad object is not reused.
                            adMobInterstitial = null;
                        }
                    });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded during startup.
        androidx.multidex.MultiDex.install(base);
    }


    public void loadFacebookAd() {
        try {
            AdSettings.addTestDevice("78a4a974-3207-45cd-952e-4917eedc344e");
            // Each call replaces facebookInterstitial with a new object, so later checks and shows
            // act on the most recent load.
            facebookInterstitial = new InterstitialAd(MainApplication.this, getString(R.string.fb_inter_placement));
            final InterstitialAdListener adListener = new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloading on dismissal keeps a fresh ad ready for the next showFacebookAd
                    // call; any error also starts another load at once.
                    loadFacebookAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadFacebookAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build();
            facebookInterstitial.loadAd(loadAdConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFacebookAdLoaded() {
        try {
            if (facebookInterstitial.isAdLoaded() && facebookInterstitial != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAdMobAdLoaded() {
        try {
            return adMobInterstitial != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean showFacebookAd() {
        try {
            // Returns false without showing when nothing is loaded, or when facebookInterstitial
            // is still null and the call throws.
            if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // The empty check keeps loadData from running when the store already holds remotes.
        if (RemoteDataStore.remotes.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            RemoteDataStore.loadData();
        }

        // Audience Network is initialized before loadFacebookAd creates and loads the first
        // interstitial.
        AudienceNetworkAds
                .initialize(MainApplication.this);
        loadFacebookAd();

        IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.e("UNITYADERROR", "Done");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                Log.e("UNITYADERROR", s);
            }
        };
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.unity_app_id), testMode, initializationListener);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The AdMob load starts right after MobileAds.initialize is called, without waiting for
        // its completion callback.
        loadAdMobAd();

    }

    public boolean showAdMobAd(Activity activity) {
        // The field is not cleared here; the caller's full-screen callback resets it and starts
        // the next load after dismissal.
        if (adMobInterstitial != null) {
            adMobInterstitial.show(activity);
            return true;
        } else {
            Log.d("MMM", "The interstitial ad wasn't ready yet.");
            return false;
        }
    }


}
