// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls. Every load ends, on the main looper, in the failure callback (no fill).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Ignores width; the SDK computes the banner height from it.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
