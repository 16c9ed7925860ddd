// Stand-in for the ad SDK, which is not rebuilt here: it lets the app run and serves no ads.
package com.facebook.ads;

/** An ad that a listener is told about. */
public interface Ad {
}
