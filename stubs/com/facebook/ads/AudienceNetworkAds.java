// Stand-in for the ad SDK, which is not rebuilt here: it lets the app run and serves no ads.
package com.facebook.ads;

import android.content.Context;

/** The SDK's start; the stand-in has nothing to set up. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
