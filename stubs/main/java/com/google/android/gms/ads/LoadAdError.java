// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls. Every load ends, on the main looper, in the failure callback (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries no code, message or response info, unlike the SDK's.
 */
public class LoadAdError extends AdError {
    /** Posts the one answer this stand-in gives to every load: no fill. */
    public static void postNoFill(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(new LoadAdError()));
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
