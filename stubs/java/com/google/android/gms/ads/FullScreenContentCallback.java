// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback, told what
// happens to a shown interstitial; every callback is optional.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
