/*
 * Shows a fixed, in-code match schedule as a vertical list, with a tappable promo image, a banner
 * ad, and an ad shown before the screen closes. onCreate wires the views first, then calls
 * populateMatches and setupRecyclerView in that order, because the adapter is given whatever list
 * matches holds at the moment it is built. The matches field is the only state the two methods
 * share. Nothing here fetches or refreshes the data, so the list is the same on every visit. Both
 * the back arrow and the system back key end in onBackPressed, which closes the screen only after
 * the ad callback runs.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.score.adapter.ScheduleAdapter;
import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.PrefsHelper;
import app.model.records.ScheduleItem;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

public class MPL_LiveScheduleList extends AppCompatActivity {

    /**
     * Built in setupRecyclerView around the current matches list; it stays null until then.
     */
    public ScheduleAdapter adapter;
    /**
     * Filled only by populateMatches, which replaces it with a new list on each call.
     */
    public List<ScheduleItem> matches;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds 31 entries in the order they are shown: 27 numbered matches followed by four playoff
     * entries. Each entry takes a label, two drawable ids for the two sides, a venue name and a
     * ready-made time string. Nothing in this class parses that string, so its text reaches the
     * adapter exactly as written. Calling this again after setupRecyclerView puts a new list in
     * the field, and the existing adapter never sees it.
     */
    public void populateMatches() {
        // A fresh list is made on each call, so repeated calls never add duplicate entries.
        matches = new ArrayList<>();

        matches.add(new ScheduleItem("30th Match", R.drawable.cskicon, R.drawable.micon, "Dubai",
                "19 septembar 2021, Sunday - 7:30 PM IST"));
        matches.add(new ScheduleItem("31st Match", R.drawable.kkricon, R.drawable.rcbion, "Abu Dhabi",
                "20 septembar 2021, Monday - 7:30 PM IST"));
        matches.add(new ScheduleItem("32nd Match", R.drawable.kp, R.drawable.rricon, "Dubai",
                "21 septembar 2021, Tuesday - 7:30 PM IST"));
        matches.add(new ScheduleItem("33rd Match", R.drawable.dcicon, R.drawable.srhicon, "Dubai",
                "22 septembar 2021, Wednesday - 7:30 PM IST"));
        matches.add(new ScheduleItem("34th Match", R.drawable.micon, R.drawable.kkricon, "Abu Dhabi",
                "23 septembar 2021, Thursday - 7:30 PM IST"));
        matches.add(new ScheduleItem("35th Match", R.drawable.rcbion, R.drawable.cskicon, "Sharjah",
                "24 septembar 2021, Friday - 7:30 PM IST"));
        matches.add(new ScheduleItem("36th Match", R.drawable.dcicon, R.drawable.rricon, "Abu Dhabi",
                "25 septembar 2021, Saturday - 3:30 PM IST"));
        matches.add(new ScheduleItem("37th Match", R.drawable.srhicon, R.drawable.kp, "Sharjah",
                "25 septembar 2021, Saturday - 7:30 PM IST"));
        matches.add(new ScheduleItem("38th Match", R.drawable.cskicon, R.drawable.kkricon, "Abu Dhabi",
                "26 September 2021 , Sunday - 3:30 PM IST"));
        matches.add(new ScheduleItem("39th Match", R.drawable.rcbion, R.drawable.micon, "Dubai",
                "26 September 2021, Sunday,  - 7:30 PM IST"));
        matches.add(new ScheduleItem("40th Match", R.drawable.srhicon, R.drawable.rricon, "Dubai",
                "27 September 2021, Monday - 7:30 PM IST"));
        matches.add(new ScheduleItem("41th Match", R.drawable.kkricon, R.drawable.dcicon, "Sharjah",
                "28 September 2021, Tuesday - 3:30 PM IST"));
        matches.add(new ScheduleItem("42th Match", R.drawable.micon, R.drawable.kp, "Abu Dhabi",
                "28 September 2021, Tuesday - 7:30 PM IST"));
        matches.add(new ScheduleItem("43th Match", R.drawable.rricon, R.drawable.rcbion, "Dubai",
                "29 September 2021, Wednesday - 7:30 PM IST"));
        matches.add(new ScheduleItem("44th Match", R.drawable.srhicon, R.drawable.cskicon, "Sharjah",
                "30 September 2021, Thursday- 7:30 PM IST"));
        matches.add(new ScheduleItem("45th Match", R.drawable.kkricon, R.drawable.kp, "Dubai",
                "1 October 2021, Friday - 7:30 PM IST"));
        matches.add(new ScheduleItem("46th Match", R.drawable.micon, R.drawable.dcicon, "Sharjah",
                "2 October 2021, Saturday - 3:30 PM IST"));
        matches.add(new ScheduleItem("47th Match", R.drawable.rricon, R.drawable.cskicon, "Abu Dhabi",
                "2 October 2021, Saturday - 7:30 PM IST"));
        matches.add(new ScheduleItem("48th Match", R.drawable.rcbion, R.drawable.kp, "Sharjah",
                "3 October 2021, Sunday- 3:30 PM IST"));
        matches.add(new ScheduleItem("49th Match", R.drawable.kkricon, R.drawable.srhicon, "Dubai",
                "3 October 2021, Sunday - 7:30 PM IST"));
        matches.add(new ScheduleItem("50th Match", R.drawable.dcicon, R.drawable.cskicon, "Dubai",
                "4 October 2021, Monday- 7:30 PM IST"));
        matches.add(new ScheduleItem("51st Match", R.drawable.rricon, R.drawable.micon, "Sharjah",
                "5 October 2021, Tuesday - 7:30 PM IST"));

        matches.add(new ScheduleItem("52nd Match", R.drawable.rcbion, R.drawable.srhicon, "Abu Dhabi",
                "6 October 2021, Wednesday - 7:30 PM IST"));
        matches.add(new ScheduleItem("53rd Match", R.drawable.cskicon, R.drawable.kp, "Dubai",
                "7 October 2021, Thursday - 3:30 PM IST"));
        matches.add(new ScheduleItem("54th Match", R.drawable.kkricon, R.drawable.rricon, "Sharjah",
                "7 October 2021, Thursday - 7:30 PM IST"));
        matches.add(new ScheduleItem("55th Match", R.drawable.srhicon, R.drawable.micon, "Abu Dhabi",
                "8 October 2021, Friday - 3:30 PM IST"));
        matches.add(new ScheduleItem("56th Match", R.drawable.rcbion, R.drawable.dcicon, "Dubai",
                "8 October 2021, Friday - 7:30 PM IST"));
        // The playoff entries use ic_help for both image slots instead of two side drawables.
        matches.add(new ScheduleItem("Qualifier-1", R.drawable.ic_help, R.drawable.ic_help, "Dubai",
                "10 October 2021, Sunday - 7:30 PM IST"));
        matches.add(new ScheduleItem("Eliminator", R.drawable.ic_help, R.drawable.ic_help, "Sharjah",
                "11 October 2021, Monday- 7:30 PM IST"));
        matches.add(new ScheduleItem("Qualifier-2", R.drawable.ic_help, R.drawable.ic_help, "Sharjah",
                "13 October 2021, Wednesday - 7:30 PM IST"));
        matches.add(new ScheduleItem("FINAL", R.drawable.ic_help, R.drawable.ic_help, "Dubai",
                " 15 October 2021, Friday- 7:30 PM IST"));
    }


    /**
     * Must run after populateMatches; if matches is still null, the adapter is handed null.
     */
    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recylerviewID);
        // Tells the list that its own size does not depend on its contents, so item changes skip a
        // full relayout of the parent.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new ScheduleAdapter(this, matches);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        // The screen closes only inside onAdFinished. If the callback never runs, back does nothing.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                MPL_LiveScheduleList.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_schedule_list);
        //banner
        final String gameUrl = PrefsHelper.getString2(this, "GameZop", "");
        ImageView imageView1 = findViewById(R.id.ad_banner);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(
                        Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the intent to a single browser package means no other app is offered to
                // open the link.
                customTabsIntent.intent.setPackage("com.android.chrome");

                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_LiveScheduleList.this, Uri.parse(gameUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout bannerlayout = findViewById(R.id.banner_container);
        // The banner ad is placed into the container defined in this screen's layout.
        AdBannerManager.getInstance().showBanner(MPL_LiveScheduleList.this, bannerlayout);

        ImageView imgback = findViewById(R.id.imgback);
        // The arrow goes through onBackPressed, so it also waits for the back ad instead of
        // closing at once.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Data first, list second: setupRecyclerView reads matches when it builds the adapter.
        populateMatches();
        setupRecyclerView();
    }
}
