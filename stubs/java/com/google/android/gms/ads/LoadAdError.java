// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError, the reason a load
// failed. In this stand-in every load fails for lack of fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
