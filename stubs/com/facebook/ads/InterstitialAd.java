// Stand-in for the ad SDK, which is not rebuilt here: it lets the app run and serves no ads.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. With no ad service, every load ends in the listener's onError, no fill. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Shows the loaded ad; none is ever loaded, so nothing shows. */
    public boolean show() {
        return false;
    }
}
