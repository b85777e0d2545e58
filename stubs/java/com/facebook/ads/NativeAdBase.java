// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdBase. loadAd never answers, so
// the ad has no assets: its texts are null.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {

    public NativeAdBase(Context context, String placementId) {
    }

    public NativeLoadAdConfig.Builder buildLoadAdConfig() {
        return new NativeLoadAdConfig.Builder();
    }

    public void loadAd(NativeLoadAdConfig config) {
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

        NativeLoadAdConfig() {
        }

        public static class Builder {

            /**
             * The listener is dropped here, so no onAdLoaded or onError ever reaches it, unlike
             * the library's builder, which keeps it for the load's callbacks.
             */
            public Builder withAdListener(NativeAdListener adListener) {
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig();
            }
        }
    }
}
