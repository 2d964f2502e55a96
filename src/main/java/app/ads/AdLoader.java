/*
 * Keeps at most one loaded interstitial per unit key and shows it on request, reporting back
 * through AdCallback in every case. show takes the ad out of the map before showing it. A
 * dismissal then starts load for the same key, and a successful load puts the next ad back in the
 * map. When no ad is ready, the caller goes on at once and a load starts. Since load is only
 * called from show, the first show for a key never displays an ad. The map holds both keys and
 * lives in the single object from getInstance.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class AdLoader {

    /**
     * Called once the ad flow is over, whether an ad was shown or not, so the caller goes on.
     */
    public interface AdCallback {
        void onAdFinished();
    }

    /**
     * Created lazily by getInstance; the map of loaded ads lives as long as this one object.
     */
    public static AdLoader instance;

    // One loaded interstitial at most per unit key (AD_INTER before a screen, AD_BACK on back).
    private final Map<String, InterstitialAd> loadedAds = new HashMap<>();

    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void showAd(Activity activity, AdCallback callback) {
        show(activity, PrefsHelper.AD_INTER_KEY, callback);
    }

    public void showBackAd(Activity activity, AdCallback callback) {
        show(activity, PrefsHelper.AD_BACK_KEY, callback);
    }

    /**
     * Shows the interstitial loaded for the key and goes on when it is dismissed or fails to show.
     * Without one it goes on at once and loads one for the next time.
     */
    private void show(Activity activity, String key, AdCallback callback) {
        // Removing rather than reading takes the ad out before it is shown, so a second call
        // during the show finds nothing and cannot show the same ad twice.
        InterstitialAd ad = loadedAds.remove(key);
        if (ad == null) {
            callback.onAdFinished();
            load(activity, key);
            return;
        }
        // The callback is set before show so that both outcomes reach onAdFinished; only a
        // dismissal starts loading the next ad.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdFinished();
                load(activity, key);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdFinished();
            }
        });
        ad.show(activity);
    }

    private void load(Context context, String key) {
        // The unit ID stored under the key wins; the literal is used only when it was never stored.
        String unitId = PrefsHelper.getString2(context, key, "ca-app-pub-3940256099942544/1033173712");
        // The result lands in the map under the same key, replacing any ad there. A failed load
        // leaves the key empty, so the next show goes on at once and tries again.
        InterstitialAd.load(context.getApplicationContext(), unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                loadedAds.put(key, interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }
}
