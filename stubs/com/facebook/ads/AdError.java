// Stand-in for the ad SDK, which is not rebuilt here: it lets the app run and serves no ads.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    final int errorCode;
    final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
