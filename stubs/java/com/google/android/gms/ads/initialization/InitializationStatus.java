// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus,
// what MobileAds.initialize reports back.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
