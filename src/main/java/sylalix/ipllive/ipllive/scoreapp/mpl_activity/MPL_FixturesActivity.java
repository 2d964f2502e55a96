/*
 * Shows match lists by swapping fragments into main_fragment_container, switched by two tappable
 * headers whose text colours mark the active one. onCreate sets up the banner and the back arrow
 * first. Only when a connection is present does it then find the headers, show RecentMatchFragment
 * by default and wire both clicks. Without a connection it shows a dialog that closes the screen.
 * Each tap builds a new fragment and replaces the current one, and back presses finish the screen
 * from the callback of showBackAd.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.NetworkUtils;
import app.ads.PrefsHelper;
import app.matchlist.RecentMatchFragment;
import app.matchlist.UpcomingMatchFragment;

public class MPL_FixturesActivity extends AppCompatActivity {

    /**
     * Found only when the network check passes; otherwise they stay null and no header click
     * handlers are set.
     */
    public LinearLayout upcomingClick,completeClick;
    public TextView upcomingTv,completeTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_fixtures);

        // Read once at creation, so the listener uses the link stored at that moment, or an empty
        // string when none was saved.
        String gamzopUrl = PrefsHelper.getString2(MPL_FixturesActivity.this, "GameZop", "");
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
                    customTabsIntent.launchUrl(MPL_FixturesActivity.this, Uri.parse(gamzopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout frame_present = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(MPL_FixturesActivity.this, frame_present);

        // Routes through onBackPressed, so the arrow and the system back key both close the screen
        // through the ad callback.
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Checked once; with no connection no fragment is ever placed in the container and only
        // the dialog is offered.
        if (NetworkUtils.isNetworkAvailable(MPL_FixturesActivity.this)) {
            upcomingClick = findViewById(R.id.upComingClick);
            completeClick = findViewById(R.id.completeClick);
            upcomingTv = findViewById(R.id.upcomingTv);
            completeTv = findViewById(R.id.completeTv);


            //start show default fragment
            replaceFragment(new RecentMatchFragment());
            //end

            //start upcoming click listener
            upcomingClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped header takes the upcoming colour and the other takes the complete
                    // colour; the handler below sets them the other way round.
                    upcomingTv.setTextColor(getResources().getColor(R.color.upcoming));
                    completeTv.setTextColor(getResources().getColor(R.color.complete));

                    //start fetch fragment
                    replaceFragment(new RecentMatchFragment());
                    //end
                }
            });
            //end

            //start complete click listener
            completeClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This header now takes the upcoming colour and the other the complete colour,
                    // and the container switches to a new UpcomingMatchFragment.
                    completeTv.setTextColor(getResources().getColor(R.color.upcoming));
                    upcomingTv.setTextColor(getResources().getColor(R.color.complete));

                    //start fetch fragment
                    replaceFragment(new UpcomingMatchFragment());
                    //end
                }
            });
            //end

        }
        else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }


    }

    /**
     * Each call commits a replace without addToBackStack, so back never steps through earlier
     * fragments and goes straight to onBackPressed.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Not cancellable; OK finishes the activity, which is the only exit this dialog offers when
     * there is no connection.
     */
    private void showErrorDialog(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; the screen finishes only inside onAdFinished.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        });
    }
}
