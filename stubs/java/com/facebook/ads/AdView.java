// Stand-in for Facebook Audience Network's com.facebook.ads.AdView, a banner. It is a real view
// that stays empty: a load request never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing, unlike the SDK.
     */
    public void loadAd() {
    }

    public void destroy() {
        removeAllViews();
    }
}
