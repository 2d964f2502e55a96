/*
 * Fills a given frame with a native ad whose view is built in code: a NativeAdView holding one
 * TextView for the headline. Each call reads the unit ID from the preferences again and builds a
 * new loader. The frame is only changed from the load callbacks, so it keeps what it showed until
 * the request ends. On success its old views are replaced and it is made visible; on failure it is
 * emptied and hidden.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdManager {

    /**
     * Set lazily by getInstance; the object holds no state of its own.
     */
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Loads a native ad into the frame. When none loads, the frame stays empty and gone.
     */
    public void showNativeAd(Activity activity, FrameLayout frameLayout) {
        // The unit ID from AD_NATIVE_KEY wins; the literal is used only when that key was never
        // stored.
        String unitId = PrefsHelper.getString2(activity, PrefsHelper.AD_NATIVE_KEY, "ca-app-pub-3940256099942544/2247696110");
        // The SDK's loader is named in full because app.ads.AdLoader, in this package, has the
        // same simple name.
        new com.google.android.gms.ads.AdLoader.Builder(activity, unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The headline view is registered with setHeadlineView before setNativeAd
                        // is called, so the ad view knows which child shows the headline.
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        // Clearing first keeps one ad view in the frame even when the same frame
                        // is passed on repeated calls.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        frameLayout.removeAllViews();
                        frameLayout.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
