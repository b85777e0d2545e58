// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener; every callback is
// optional. The stand-in only ever reports a failure to load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
