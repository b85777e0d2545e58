// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd. It never loads, so it has
// nothing to show in the views registered for interaction.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Binds nothing, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    @Override
    public void unregisterView() {
    }
}
