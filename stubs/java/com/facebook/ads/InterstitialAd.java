// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd. loadAd never answers, so
// no ad is ever loaded and show has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Unlike the SDK, never loads nor calls the listener.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {

        InterstitialLoadAdConfig() {
        }
    }

    public class InterstitialAdLoadConfigBuilder {

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
