/*
 * Robolectric tests of how the ad helpers behave when no real ad can load. The interstitial
 * helpers must still release their callers, a banner container must gain a second unit's view next
 * to the first, and a native-ad frame must end up empty and hidden. Each test idles the main
 * looper before its final asserts, because the helpers report back through posted callbacks.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A fresh activity, already taken through create, start and resume, is built for each test
     * instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void adLoaderGoesOnWhenNoInterstitialIsLoaded() {
        // The flags are array elements so the lambdas can set them; a captured local boolean would
        // have to be effectively final.
        boolean[] finished = new boolean[2];
        AdLoader.getInstance().showAd(activity, () -> finished[0] = true);
        AdLoader.getInstance().showBackAd(activity, () -> finished[1] = true);
        // Callbacks queued on the main looper run only when it idles, so the asserts must come
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
        assertTrue(finished[1]);
    }

    @Test
    public void bannerFallsBackToTheSecondUnitBesideTheFirst() {
        // Stores the second banner unit id so that the test can identify the view added after the
        // first one.
        PrefsHelper.putString2(activity, PrefsHelper.AD_BANNER1_KEY, "fallback-unit");
        RelativeLayout container = new RelativeLayout(activity);
        AdBannerManager.getInstance().showBanner(activity, container);
        // Right after the call, only the first banner view is in the container.
        assertEquals(1, container.getChildCount());

        // After the looper idles, the second unit's view has been added beside the first one and
        // has not replaced it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, container.getChildCount());
        assertEquals("fallback-unit", ((AdView) container.getChildAt(1)).getAdUnitId());
    }

    @Test
    public void nativeAdFrameIsEmptyAndGoneWhenTheAdFails() {
        FrameLayout frame = new FrameLayout(activity);
        // A placeholder child shows that the failure path removes existing views and does more
        // than hide the frame.
        frame.addView(new View(activity));
        AdManager.getInstance().showNativeAd(activity, frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, frame.getChildCount());
        assertEquals(View.GONE, frame.getVisibility());
    }
}
