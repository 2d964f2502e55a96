/*
 * Exit prompt that offers three ways out plus a rating bar, with a native ad in its frame. The
 * exit button calls finishAffinity, which finishes this activity and those below it in the task
 * that share its affinity. "Not now" and the back arrow close only this screen. Any change to the
 * rating bar opens this app's store page through a market: link, whatever the value and whether or
 * not the user made the change. If no app handles that link, the exception is swallowed and
 * nothing happens.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import sylalix.ipllive.ipllive.scoreapp.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

public class MPL_Main_ExitActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView exitButton;
    public TextView notNowButton;
    public RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity__exit);
        ratingBar = findViewById(R.id.ratestar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This class does not override onBackPressed, so the base behaviour runs and no ad
                // is shown here.
                onBackPressed();
            }
        });
        FrameLayout layout = findViewById(R.id.Admob_Native_Frame);
        AdManager.getInstance().showNativeAd(this, layout);
        notNowButton = findViewById(R.id.notnow);
        exitButton = findViewById(R.id.exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
    }
}
