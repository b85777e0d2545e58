// Stand-in for Facebook Audience Network's com.facebook.ads.AdOptionsView, the AdChoices icon of a
// native ad (an empty LinearLayout here).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
