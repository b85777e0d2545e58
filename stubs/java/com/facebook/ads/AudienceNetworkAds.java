// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: initializing only
// records that it happened; nothing is contacted.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
        Log.d("AudienceNetworkAds", "initialized for " + context.getPackageName());
    }
}
