/*
 * A team picker screen in which eight LinearLayout buttons all use this activity as their click
 * listener. onClick maps the tapped view's id to a team code and stores it in selectedTeam.
 * openSquadList then asks AdLoader for an ad and starts the squad list with the "Team" extra once
 * the ad finishes. The back button, the toolbar home item and the system back key all go through
 * onBackPressed, which finishes only from the back-ad callback.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.PrefsHelper;

import sylalix.ipllive.ipllive.scoreapp.R;

public class MPL_TeamsDeatiles extends AppCompatActivity implements View.OnClickListener {


    /**
     * Set to this activity in onCreate; openSquadList casts it to Activity, so it must be set
     * before any team is clicked.
     */
    public Context context;
    public LinearLayout chennaiButton;
    public LinearLayout mumbaiButton;
    public LinearLayout kolkataButton;
    public LinearLayout hyderabadButton;
    public LinearLayout royalButton;
    public LinearLayout delhiButton;
    public LinearLayout kingsButton;
    public LinearLayout rajasthanButton;
    /**
     * Read inside the ad callback when that callback runs, not when the ad was requested.
     */
    public String selectedTeam;
    public ImageView backButton;


    @Override
    public void finish() {
        super.finish();
    }


    public void openSquadList() {
        AdLoader.getInstance().showAd((Activity) context, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                Intent intent = new Intent(MPL_TeamsDeatiles.this, MPL_ProTeam_SquadList.class);
                intent.putExtra("Team", selectedTeam);
                startActivity(intent);
            }
        });
    }

    /**
     * Loaded from preferences in onCreate.
     */
    public int teamCount = 0;

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_fragment_team);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = MPL_TeamsDeatiles.this;

        final String url = PrefsHelper.getString2(MPL_TeamsDeatiles.this, "GameZop", "");
        ((ImageView) findViewById(R.id.ad_banner)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#e90b0b"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // With no stored link, or no Chrome to open it, the tap does nothing.
                        try {
                            customTabsIntent.launchUrl(MPL_TeamsDeatiles.this, Uri.parse(url));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                });

        final FrameLayout bannerContainer = findViewById(R.id.Admob_Native_Frame);
        AdManager.getInstance().showNativeAd(MPL_TeamsDeatiles.this, bannerContainer);


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        chennaiButton = findViewById(R.id.btn_chennai);
        mumbaiButton = findViewById(R.id.btn_mumbhai);
        kolkataButton = findViewById(R.id.btn_kolkata);
        hyderabadButton = findViewById(R.id.btn_hyder);
        royalButton = findViewById(R.id.btn_royal);
        delhiButton = findViewById(R.id.btn_delhi);
        kingsButton = findViewById(R.id.btn_kings);
        rajasthanButton = findViewById(R.id.btn_rajsthan);

        // Get count from SharedPreferences
        SharedPreferences preferences = getSharedPreferences("team_item_count", MODE_PRIVATE);
        // Reads "count_key" from the "team_item_count" preferences file; it stays 0 if that key
        // was never written.
        teamCount = preferences.getInt("count_key", 0);


        // All eight buttons share one handler, which tells them apart by view id.
        chennaiButton.setOnClickListener(this);
        mumbaiButton.setOnClickListener(this);
        kolkataButton.setOnClickListener(this);
        hyderabadButton.setOnClickListener(this);
        royalButton.setOnClickListener(this);
        delhiButton.setOnClickListener(this);
        kingsButton.setOnClickListener(this);
        rajasthanButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also goes through the back-ad flow, and the method still returns what the
        // superclass returns.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        String temp = "";

        if (view.getId() == R.id.btn_chennai) {
            temp = "CSK";
        } else if (view.getId() == R.id.btn_mumbhai) {
            temp = "MI";
        } else if (view.getId() == R.id.btn_kolkata) {
            temp = "KKR";
        } else if (view.getId() == R.id.btn_hyder) {
            temp = "SRH";
        } else if (view.getId() == R.id.btn_royal) {
            temp = "RCB";
        } else if (view.getId() == R.id.btn_delhi) {
            temp = "DC";
        } else if (view.getId() == R.id.btn_kings) {
            temp = "KXIP";
        } else if (view.getId() == R.id.btn_rajsthan) {
            temp = "RR";
        } else {
            // A view with any other id returns here, so selectedTeam keeps its old value and no ad
            // or screen is opened.
            return;
        }

        // The team is stored before openSquadList, because the ad callback reads it from this
        // field.
        selectedTeam = temp;
        openSquadList();
        onTeamChosen();
    }


    public void onTeamChosen() {
    }

    @Override
    public void onBackPressed() {
        // Finishing is deferred to onAdFinished, so back does nothing visible until the ad callback
        // fires.
        AdLoader.getInstance().showBackAd(MPL_TeamsDeatiles.this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        });
    }

}
