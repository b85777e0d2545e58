// Stand-in for Google Mobile Ads' com.google.android.gms.ads.BaseAdView, the banner view. It is a
// real view that stays empty: a banner never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
