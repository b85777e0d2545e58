// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: initializing
// contacts nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
