// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener, the callbacks every ad
// kind shares. No ad ever loads in this stand-in, so none of them is called.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
