/*
 * Puts an adaptive banner ad into a given layout, reading its ad unit ID from saved preferences.
 * showBanner builds the view, sizes it to the screen width, starts the load and attaches it to the
 * container. If that load fails, its listener calls showFallbackBanner, which repeats the same
 * steps with a second stored unit ID. The fallback's own failure handler does nothing, so there is
 * no further attempt. One shared instance is reached through getInstance.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class AdBannerManager {

    public static AdBannerManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AdBannerManager getInstance() {
        if (instance == null) {
            instance = new AdBannerManager();
        }
        return instance;
    }

    /**
     * Converts the display width from pixels to density-independent units, because the adaptive
     * size call takes dp; for example, 1080 px at density 2.625 gives 411.43, which the int cast
     * truncates to 411.
     */
    private AdSize buildAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int screenW = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, screenW);
    }

    public void showBanner(Activity activity, RelativeLayout bannerAdContainer) {
        // Uses the coded default unit ID when nothing is stored under AD_BANNER_KEY.
        String unitId = PrefsHelper.getString2(activity, PrefsHelper.AD_BANNER_KEY, "ca-app-pub-3940256099942544/6300978111");

        BaseAdView adView = new AdView(activity);


        adView.setAdSize(buildAdSize(activity));
        adView.setAdUnitId(unitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // fall back to the secondary banner unit
                AdBannerManager.this.showFallbackBanner(activity, bannerAdContainer);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        bannerAdContainer.addView(adView);
    }


    /**
     * Runs the same steps as showBanner but with the AD_BANNER1_KEY unit; its failure handler is
     * empty, so no third attempt is made.
     */
    public void showFallbackBanner(Activity activity, RelativeLayout bannerAdContainer) {
        String unitId = PrefsHelper.getString2(activity, PrefsHelper.AD_BANNER1_KEY, "ca-app-pub-3940256099942544/6300978111");
        BaseAdView adView = new AdView(activity);


        adView.setAdSize(buildAdSize(activity));
        adView.setAdUnitId(unitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        bannerAdContainer.addView(adView);
    }
}
