package com.zenrorel.remotecontrol.forallsettopbox.activity;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

// A Facebook interstitial that the network has filled: a load answers onAdLoaded at once, and a
// shown ad stays up until the test dismisses it, as the user closing it would.
class LoadedInterstitial extends InterstitialAd {

    /**
     * Set only through buildLoadAdConfig().withAdListener. loadAd, show and dismiss all call it,
     * so calling them before that throws NullPointerException.
     */
    private InterstitialAdListener listener;
    boolean shown;

    LoadedInterstitial(Context context) {
        super(context, "loaded");
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder() {
            @Override
            public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
                listener = adListener;
                return this;
            }
        };
    }

    @Override
    public void loadAd(InterstitialLoadAdConfig config) {
        // Answered synchronously, so the caller sees the ad loaded before loadAd returns.
        listener.onAdLoaded(this);
    }

    @Override
    public boolean show() {
        // Lets a test check that the ad was displayed.
        shown = true;
        listener.onInterstitialDisplayed(this);
        return true;
    }

    /**
     * Until a test calls this, the ad counts as still on screen.
     */
    void dismiss() {
        listener.onInterstitialDismissed(this);
    }
}
