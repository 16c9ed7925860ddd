// Stand-in for the ad SDK, which is not rebuilt here: it lets the app run and serves no ads.
package com.facebook.ads;

/** Why an ad did not load; the stand-in only ever gives no fill. */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
