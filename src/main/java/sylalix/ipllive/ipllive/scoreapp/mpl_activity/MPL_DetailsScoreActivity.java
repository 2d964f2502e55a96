/*
 * Shows match details in a ViewPager whose pages and tab titles come from FixturesPagerAdapter,
 * with a TabLayout kept in step with the pager. onCreate checks for a connection first. With one,
 * it builds the pager. Without one, it shows a dialog whose OK button finishes the screen. The
 * banner and its tap handler are set up in both cases. Back presses close the screen only from the
 * callback of showBackAd.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.NetworkUtils;
import app.ads.PrefsHelper;
import app.score.adapter.pager.FixturesPagerAdapter;

/**
 * Hosts the match's Live and Scorecard tabs. It needs a connection at creation, or it shows an error
 * dialog that closes the screen.
 */
public class MPL_DetailsScoreActivity extends AppCompatActivity {

    public FixturesPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_details_score);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Checked once, at creation; a connection lost later does not bring up the dialog here.
        if (NetworkUtils.isNetworkAvailable(MPL_DetailsScoreActivity.this)) {

            //start initialize view pager
            setupViewPager();
            //end initialize view pager

        }
        else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }

        // Read once at creation, so the listener uses the link stored at that moment, or an empty
        // string when none was saved.
        String gamzopUrl = PrefsHelper.getString2(MPL_DetailsScoreActivity.this, "GameZop", "");
        ImageView gamzop_image = findViewById(R.id.ad_banner);
        gamzop_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_DetailsScoreActivity.this, Uri.parse(gamzopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout frame_present = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(MPL_DetailsScoreActivity.this, frame_present);
    }

    private void setupViewPager() {
        // Looked up only on the connected path, so viewPager and tabLayout stay null when the
        // network check fails.
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        pagerAdapter = new FixturesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab taps and
        // swipes in step; it comes after setAdapter so there are pages to read.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    private void showErrorDialog(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancellable, so OK is the only way to dismiss it, and OK finishes the activity.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }

    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only inside onAdFinished, so closing waits for the ad callback.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
