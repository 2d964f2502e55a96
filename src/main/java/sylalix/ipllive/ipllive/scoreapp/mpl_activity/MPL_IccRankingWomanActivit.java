/*
 * Shows women's rankings as swipeable pages with matching tabs, below a banner ad and a promo
 * image that opens a stored link in a custom tab. onCreate gives the ViewPager its adapter before
 * calling setupWithViewPager, so the tabs come from the adapter's pages. The back control and the
 * system back key both pass through a back ad, and the screen closes only when that ad's callback
 * runs.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.PrefsHelper;
import app.score.adapter.ranking.WomenRankingPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import sylalix.ipllive.ipllive.scoreapp.R;

public class MPL_IccRankingWomanActivit extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;


    public WomenRankingPagerAdapter pagerAdapter;

    /**
     * Accepts a View so it can serve as a click handler; it follows the same ad-then-finish path
     * as the back key.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }

    /**
     * super is not called, so the screen closes only from onAdFinished; if that callback never
     * comes, it stays open.
     */
    @Override
    public void onBackPressed() {

        AdLoader.getInstance().showBackAd(MPL_IccRankingWomanActivit.this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_icc_ranking_woman);
        // Dark status bar icons via the light status bar flag; this call replaces any other system
        // UI flags already set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        String gameZopUrl = PrefsHelper.getString2(this, "GameZop", "");

        ImageView adimg = findViewById(R.id.ad_banner);
        adimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_IccRankingWomanActivit.this, Uri.parse(gameZopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Cast to RelativeLayout, so the element with this id in the layout must be one or the
        // cast throws.
        RelativeLayout placeholder = (RelativeLayout) findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(this, placeholder);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new WomenRankingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

}
