/*
 * Runs a two-card onboarding screen built on the AhoyOnboarder library. When its finish button is
 * pressed, it moves on to SplashHomeActivity, behind an AdMob interstitial when MainApplication
 * shows one. Loading the class also loads the native library "native-lib". onResume repeats the
 * data and ad preloading of SelectCompanyActivity, so remote data and interstitials can be fetched
 * while the cards are shown.
 */
package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.codemybrainsout.onboarder.AhoyOnboarderCard;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenrorel.remotecontrol.forallsettopbox.MainApplication;
import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.data.RemoteDataStore;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends com.codemybrainsout.onboarder.AhoyOnboarderActivity {
    static {
        // Runs once, when the class is initialized; if the library can't be found,
        // UnsatisfiedLinkError is thrown and the activity cannot be created.
        System.loadLibrary("native-lib");
    }

    public static String sharedValue;

    public SplashActivity() {
        new Handler();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both cards share the same title and icon; only their descriptions differ.
        AhoyOnboarderCard _card1 = new AhoyOnboarderCard(
                "Set-Top Box Remote",
                "Set-Top Box remote control which can control for all Set-Top Box devices.",
                R.drawable.settopbox_button);

        AhoyOnboarderCard _card2 = new AhoyOnboarderCard(
                "Set-Top Box Remote",
                "Connect Your Mobile Phone With Settopbox.. Enjoy.",
                R.drawable.settopbox_button);


        _card1.setBackgroundColor(R.color.black_transparent);
        _card2.setBackgroundColor(R.color.black_transparent);

        List<AhoyOnboarderCard> cards = new ArrayList<AhoyOnboarderCard>();
        cards.add(_card1);
        cards.add(_card2);

        // Every card gets the same colors, text sizes and icon layout; the text sizes are given in
        // dp and converted to pixels with dpToPixels.
        for (AhoyOnboarderCard card : cards) {
            card.setTitleColor(R.color.white);
            card.setDescriptionColor(R.color.grey_200);
            card.setTitleTextSize(dpToPixels(10, this));
            card.setDescriptionTextSize(dpToPixels(8, this));

            card.setIconLayoutParams(400, 400, 200, 100, 100, 100);
        }


        setFinishButtonTitle("Finish");
        showNavigationControls(true);
        setGradientBackground();
        // The finish-button drawable is set only on API 16 and later; older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setFinishButtonDrawableStyle(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rounded_button));
        }
        // createFromAsset throws if fonts/productsans_black.TTF is missing from the assets.
        setFont(Typeface.createFromAsset(this.getAssets(), "fonts/productsans_black.TTF"));
        setOnboardPages(cards);



    }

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

    /**
     * If showAdMobAd returns false, SplashHomeActivity opens at once; otherwise it opens when the
     * ad is dismissed or fails to show. Each start is followed by finish(), so back does not
     * return to the onboarding cards.
     */
    @Override
    public void onFinishButtonPressed() {
        if (!MainApplication.getInstance().showAdMobAd(this)) {
            startActivity(new Intent(getApplicationContext(), SplashHomeActivity.class));
            finish();
        } else {
            MainApplication.getInstance().adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    startActivity(new Intent(getApplicationContext(), SplashHomeActivity.class));
                    finish();
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // The dismissed ad is discarded and a new one requested before moving on.
                    MainApplication.getInstance().adMobInterstitial = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAdMobAd();
                    startActivity(new Intent(getApplicationContext(), SplashHomeActivity.class));
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });

        }

    }


}
