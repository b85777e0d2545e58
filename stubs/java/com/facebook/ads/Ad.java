// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the common type of every ad
// object, handed back to the listeners.
package com.facebook.ads;

public interface Ad {
}
