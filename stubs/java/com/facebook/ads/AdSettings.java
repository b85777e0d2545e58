// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings. Test devices matter only to
// a real ad server, so none is kept.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
