// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdBase. loadAd keeps the
// listener of its config but never answers, so the ad has no assets: its texts are null.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {

    private final Context context;
    private final String placementId;
    private NativeAdListener adListener;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeLoadAdConfig.Builder buildLoadAdConfig() {
        return new NativeLoadAdConfig.Builder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        adListener = config.adListener;
    }

    public abstract void unregisterView();

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public static class NativeLoadAdConfig {

        private final NativeAdListener adListener;

        NativeLoadAdConfig(NativeAdListener adListener) {
            this.adListener = adListener;
        }

        public static class Builder {

            private NativeAdListener adListener;

            public Builder withAdListener(NativeAdListener adListener) {
                this.adListener = adListener;
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig(adListener);
            }
        }
    }
}
