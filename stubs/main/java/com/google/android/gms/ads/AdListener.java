// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls. Every load ends, on the main looper, in the failure callback (no fill).
package com.google.android.gms.ads;

/**
 * Lacks onAdImpression, which the SDK's AdListener also offers.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
