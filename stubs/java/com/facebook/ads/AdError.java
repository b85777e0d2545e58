// Stand-in for Facebook Audience Network's com.facebook.ads.AdError, the error a listener's
// onError receives.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
