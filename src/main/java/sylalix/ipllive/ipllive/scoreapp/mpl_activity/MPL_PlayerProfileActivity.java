/*
 * Player profile screen: a tab strip over a paged view whose pages come from
 * PlayerProfilePagerAdapter, plus a promo image that opens a stored link in a custom tab, and a
 * banner ad. onCreate sets the pager's adapter before linking the tabs to it. Both the layout's
 * back control and the system back key end in onBackPressed, which closes the screen only once the
 * back ad reports it has finished.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.live.score.core.adapter.profile.PlayerProfilePagerAdapter;
import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.PrefsHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

public class MPL_PlayerProfileActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PlayerProfilePagerAdapter pagerAdapter;

    /**
     * Takes a View so it matches the click-handler signature; it does nothing beyond calling
     * onBackPressed.
     */
    public void onBackPress(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                MPL_PlayerProfileActivity.this.finish();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mpl_activity_player_profile);
        // The light status bar flag replaces all other system UI
        // flags.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //banner
        final String gameUrl = PrefsHelper.getString2(this, "GameZop", "");
        // The link is read once in onCreate and captured by the listener, so a value stored later
        // is seen only after the screen is created again.
        ImageView imageView = findViewById(R.id.ad_banner);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(
                        Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the intent to one browser package means no other app is offered to open
                // the link.
                customTabsIntent.intent.setPackage("com.android.chrome");

                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_PlayerProfileActivity.this, Uri.parse(gameUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout layout = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(this, layout);
        this.viewPager = this.findViewById(R.id.viewPager);
        // Uses the support fragment manager, so the pages are fragments owned by this activity.
        this.pagerAdapter = new PlayerProfilePagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = this.findViewById(R.id.tabs);
        // The adapter is already set, so this fills one tab per page at once from the adapter's
        // titles and keeps tab and page selection in step in both directions.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
