/*
 * Builds the home screen: a horizontally paged strip of live matches fetched over the network, a
 * set of buttons that each open another screen only after an ad callback, two promo areas that
 * open a stored link in a custom tab, and a daily reminder alarm. onCreate wires every view and
 * listener, builds the shared match list and its adapter, then calls loadScores once. loadScores
 * posts a request through the Volley queue, parses the reply into the same list the adapter holds
 * and refreshes it, hiding the whole live section when nothing came back. formatTimestamp and
 * getDayOfMonthSuffix turn each match's epoch-seconds string into display text. Tapping a match
 * hands its links to the details screen through static fields on ApiConstants, not intent extras.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.model.records.PlayerProfile;
import app.score.adapter.LiveScoreAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.util.Preconditions;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_ads.PrivacyPolicy_Activity;
import sylalix.ipllive.ipllive.scoreapp.mpl_prediction.MPL_MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class MPL_HomeActivity extends AppCompatActivity {

    /**
     * The adapter is given this same list instance, so loadScores fills it in place and only
     * notifies; assigning a new list to this field would leave the adapter on the old one. It must
     * stay an ArrayList because of the cast where the adapter is built.
     */
    public List<PlayerProfile> matches;
    public LiveScoreAdapter scoreAdapter;
    public RequestQueue requestQueue;

    /**
     * Built once in onCreate and shown or dismissed by loadScores; it is cancellable, so the user
     * can close it while the request is still running.
     */
    public KProgressHUD progressDialog;

    public ConstraintLayout liveView;
    public ScrollingPagerIndicator pagerIndicator;
    public RecyclerView scoreRecyclerView;
    public LinearLayout homeAdLayout;
    public LinearLayout fixturesButton, manRankingButton, winnerButton, liveScoreButton, newsButton,
            womanRankingButton, teamButton, pointTableButton, venueButton, scheduleButton, predictionButton;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Season key sent with the score request; read once from preferences in onCreate, falling back
     * to the literal string "null" when nothing is stored.
     */
    public String pointTable;



    /**
     * Sets up the whole screen in one pass; the listeners capture the stored link and this
     * activity, so they use the values current at creation.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_home);
        ImageView imgprivacy = findViewById(R.id.policyimg);
        imgprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MPL_HomeActivity.this, PrivacyPolicy_Activity.class);
                startActivity(intent);
            }
        });

        // Request code 0 and an intent with no extras make this PendingIntent match the one from
        // any earlier launch, so registering it again replaces the earlier alarm rather than
        // adding a second one.
        Intent myIntent = new Intent(this, MPL_ReminderBrocast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Daily reminder broadcast at 18:30
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Once today's 18:30 has passed, the first reminder is tomorrow's.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1);
        // RTC_WAKEUP ties the alarm to wall-clock time and wakes the device; being inexact, the
        // system may shift each delivery to batch it with others, then repeats about once a day.
        // Example: opened at 19:00, the first reminder comes the next day at about 18:30.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);


        // Read once here and captured by both promo listeners below, so a link stored later is not
        // seen until this screen is created again; empty when nothing is stored.
        String gameZopUrl = PrefsHelper.getString2(this, "GameZop", "");
        ImageView adimg = findViewById(R.id.ad_banner);
        adimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tints the custom tab's toolbar and pins the intent to a single browser package,
                // which is why launchUrl can throw ActivityNotFoundException on devices without
                // it.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_HomeActivity.this, Uri.parse(gameZopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        FrameLayout placeholder = findViewById(R.id.Admob_Native_Frame);
        // The AdManager singleton loads and places the native ad into this frame; nothing else on
        // the screen waits for it.
        AdManager.getInstance().showNativeAd(this, placeholder);
        homeAdLayout = findViewById(R.id.home_ad);
        teamButton = findViewById(R.id.btn_team);
        predictionButton = findViewById(R.id.btn_prediction);
        scheduleButton = findViewById(R.id.btn_schedule);
        newsButton = findViewById(R.id.btn_news);
        womanRankingButton = findViewById(R.id.btn_woman);
        manRankingButton = findViewById(R.id.btn_man);
        pointTableButton = findViewById(R.id.btn_pointtable);
        liveScoreButton = findViewById(R.id.live_scrore);
        fixturesButton = findViewById(R.id.btn_fixtures);
        venueButton = findViewById(R.id.btn_vanue);
        winnerButton = findViewById(R.id.btn_winner);

        homeAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_HomeActivity.this, Uri.parse(gameZopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Every navigation button follows this pattern: the target screen starts only from
        // onAdFinished, so if the ad loader never calls back, the tap opens nothing. This screen
        // is not finished, so returning from the target lands here again.
        teamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_TeamsDeatiles.class);
                        startActivity(intent);
                    }
                });
            }
        });

        venueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_Venues.class);
                        startActivity(intent);

                    }
                });

            }
        });

        winnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_WinnerList.class);
                        startActivity(intent);
                    }
                });
            }
        });

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_LiveScheduleList.class);
                        startActivity(intent);
                    }
                });

            }
        });

        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_CricketNewsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        liveScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_LiveScoreActivity.class);
                        startActivity(intent);

                    }
                });
            }
        });

        fixturesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_FixturesActivity.class);
                        startActivity(intent);
                    }
                });

            }
        });

        pointTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_PointTableActivity.class);
                        startActivity(intent);

                    }
                });

            }
        });

        womanRankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_IccRankingWomanActivit.class);
                        startActivity(intent);
                    }
                });

            }
        });

        manRankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_IccRankingManActivity.class);
                        startActivity(intent);
                    }
                });

            }
        });


        predictionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_MainActivity.class);
                        startActivity(intent);

                    }
                });

            }
        });


        // These views, the queue and the HUD must exist before loadScores runs at the end of
        // onCreate, since its callbacks use all of them.
        liveView = findViewById(R.id.homeLiveView);
        pagerIndicator = findViewById(R.id.indicator);
        scoreRecyclerView = findViewById(R.id.homeScoreRecyclerView);
        requestQueue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        pointTable = preferences.getString("point_table_key", "null");
        progressDialog = KProgressHUD.create(this).setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);

        matches = new ArrayList<>();
        // position is final so the ad callback can read it later; the match is looked up when the
        // ad finishes, not at the moment of the tap.
        scoreAdapter = new LiveScoreAdapter((ArrayList<PlayerProfile>) matches, this, new LiveScoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                AdLoader.getInstance().showAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        // The value from getCountry is used as the live link; every "live" in it
                        // becomes "scorecard" to form the scorecard link, so a path segment /live/
                        // turns into /scorecard/.
                        String matchID = matches.get(position).getCountry();
                        String scorecardUrl = matchID.replace("live", "scorecard");

                        // Hand the selected match over to the details screen
                        ApiConstants.liveUrl = matchID;
                        ApiConstants.scorecardUrl = scorecardUrl;
                        ApiConstants.isLive = true;
                        // The static fields set just above are the only way the match reaches
                        // MPL_DetailsScoreActivity here, so they are assigned before
                        // startActivity.
                        Intent intent = new Intent(MPL_HomeActivity.this, MPL_DetailsScoreActivity.class);
                        startActivity(intent);
                    }
                });

            }
        });
        // Layout manager and adapter are in place before the snap helper and the indicator attach,
        // so both see an adapter.
        scoreRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        scoreRecyclerView.setAdapter(scoreAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(scoreRecyclerView);
        pagerIndicator.attachToRecyclerView(scoreRecyclerView);
        // Mode "0" shows the progress HUD while this first load runs.
        loadScores(pointTable, "0");
    }

    /**
     * loadMode "0" calls show() before the request; any other value calls dismiss() instead. Every
     * exit of the request calls dismiss().
     */
    private void loadScores(String seasonId, final String loadMode) {
        if (loadMode.equals("0")) progressDialog.show();
        else progressDialog.dismiss();

        // The list is emptied before the request is queued, so it holds nothing until a reply is
        // parsed.
        matches.clear();

        // POST to the live-match endpoint with a JSON body that ApiEndpoints builds from seasonId;
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        JsonObjectRequest rawRequest = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.liveMatchUrl(), ApiEndpoints.buildUniqueKeyJson(seasonId), new Response.Listener<JSONObject>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Expects a top-level "score" array; each entry needs series, match-id,
                    // timestamp, status, vanue and note, plus team objects t1scr and t2scr, each
                    // with a name, image, score and over key.
                    JSONArray scoreArray = response.getJSONArray("score");

                    // A missing key or a non-numeric timestamp throws at that entry and jumps to
                    // the catch, which only prints the error and dismisses the HUD; entries added
                    // before it stay in the list.
                    for (int i = 0; i < scoreArray.length(); i++) {

                        JSONObject singleObj = scoreArray.getJSONObject(i);

                        String series = singleObj.getString("series");
                        String matchId = singleObj.getString("match-id");
                        String timestamp = singleObj.getString("timestamp");
                        String status = singleObj.getString("status");
                        String vanue = singleObj.getString("vanue");
                        String note = singleObj.getString("note");

                        JSONObject score1Obj = singleObj.getJSONObject("t1scr");

                        String team1Name = score1Obj.getString("t1Name");
                        String team1Flag = score1Obj.getString("t1Img");
                        String team1Scr = score1Obj.getString("score");
                        String team1Over = score1Obj.getString("over");

                        JSONObject score2Obj = singleObj.getJSONObject("t2scr");

                        String team2Name = score2Obj.getString("t2Name");
                        String team2Flag = score2Obj.getString("t2Img");
                        String team2Scr = score2Obj.getString("score");
                        String team2Over = score2Obj.getString("over");

                        // The raw timestamp string is kept alongside its formatted form.
                        PlayerProfile profile = new PlayerProfile(series, matchId, formatTimestamp(timestamp), timestamp, status, vanue, note, team1Name, team1Flag, team1Scr, team1Over, team2Name, team2Flag, team2Scr, team2Over);
                        matches.add(profile);

                    }


                    // An empty "score" array hides the whole live section instead of showing an
                    // empty strip.
                    if (matches.size() == 0) liveView.setVisibility(View.GONE);
                    else liveView.setVisibility(View.VISIBLE);

                    scoreAdapter.notifyDataSetChanged();
                    // Success, parse failure and network error each dismiss the HUD, so it never
                    // stays up once the request has ended.
                    progressDialog.dismiss();

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list stays empty from the earlier clear and the
                // adapter is not notified.
                error.printStackTrace();
                progressDialog.dismiss();
            }
        });

        requestQueue.add(rawRequest);
    }

    /**
     * Produces the day, an apostrophe, its ordinal suffix, then "MMM, yyyy - hh:mm aa" in the
     * default time zone and locale; a time on the 22nd at 7:05 pm starts "22'nd " and ends "07:05
     * PM".
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTimestamp(String unixTimestamp) {
        String suffix, date, finalString = "";

        long stamp_long = Long.parseLong(unixTimestamp);
        // The input is in seconds while Date takes milliseconds, so it is scaled by 1000; a long
        // holds the product without overflowing.
        stamp_long *= 1000;
        date = new SimpleDateFormat("dd").format(new Date(stamp_long));
        finalString = date + "'";

        // Formats the day again and parses it back to an int, so "03" becomes 3 and gets "rd".
        suffix = getDayOfMonthSuffix(Integer.parseInt(new SimpleDateFormat("dd").format(new Date(stamp_long))));
        finalString += suffix + " ";

        date = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(stamp_long));
        finalString += date;

        return finalString;
    }

    /**
     * Returns the English ordinal suffix for a day of the month.
     */
    private String getDayOfMonthSuffix(final int n) {
        // Throws IllegalArgumentException outside 1 to 31; the "dd" value from formatTimestamp is
        // always in range, so it never fires from there.
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        // 11, 12 and 13 take "th" although they end in 1, 2 and 3, so they are checked before the
        // last-digit switch.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // Otherwise the last digit decides: 21 gives "st", 22 "nd", 23 "rd", while 24 and 30 give
        // "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * super.onBackPressed is never called, so back does not close this screen; once the back ad
     * finishes, the exit screen is started on top of it.
     */
    @Override
    public void onBackPressed() {
        AdLoader.getInstance().showBackAd(MPL_HomeActivity.this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                Intent intent = new Intent(MPL_HomeActivity.this, MPL_Main_ExitActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue was made with this screen, so its threads end with it.
        requestQueue.stop();
    }
}
