/*
 * Shows the home screen: a horizontal strip of live match cards that snaps from card to card,
 * above two vertical news lists, all filled from JSON fetched with Volley. onCreateView creates
 * the request queue and, only when a network is available, runs initViews. initViews reads the
 * stored point table key, wires the views and adapters, and starts both loads. Each load clears
 * its lists, posts the key as the request body and refills the lists when the response arrives. A
 * pull to refresh repeats both loads with status "1", and the queue is stopped when the view is
 * destroyed.
 */
package app.score.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.NewsItem2;
import app.model.records.PlayerProfile;
import app.model.records.TopStoryItem;
import app.news.list.NewsAdapter;
import app.news.list.TopStoriesAdapter;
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
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_DetailsScoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class HomeFragment extends Fragment {
   public RecyclerView topStoriesRecyclerView;
   public RecyclerView moreNewsRecyclerView;
   public TopStoriesAdapter topStoriesAdapter;
   public NewsAdapter moreNewsAdapter;
   public RecyclerView homeScoreRecyclerView;
   public LiveScoreAdapter homeScoreAdapter;
   /**
    * This is the list that homeScoreAdapter was built over, and loadHomeScores clears and refills
    * this same instance, so it must not be replaced after initViews runs.
    */
   public List<PlayerProfile> homeScores;
   public ScrollingPagerIndicator pagerIndicator;
   /**
    * Holds only TopStoryItem objects, as added by loadTopStories, which is why the click handler
    * casts each element back.
    */
   public List<Object> topStories;
   public List<NewsItem2> moreNews;
   public View rootView;
   public RequestQueue requestQueue;
   /**
    * Read once in initViews; every later load, refreshes included, sends this same value.
    */
   public String pointTableKey;
   public SwipeRefreshLayout swipeRefresh;
   public SharedPreferences preferences;
   public SharedPreferences.Editor preferencesEditor;
   public ConstraintLayout homePageMainView;
   public ConstraintLayout homeLiveView;
   public TextView statusText;

   /**
    * Both loads share this dialog, so the first successful home-score response dismisses it even
    * if the news request is still running.
    */
   public KProgressHUD progressDialog;

   /**
    * Fetches the live matches for the given key and rebuilds homeScores from them. A status of "0"
    * shows the progress dialog and any other value dismisses it. The list is emptied and the
    * adapter notified before the request goes out, so the strip stays blank while the request is
    * pending.
    */
   private void loadHomeScores(final String pointTableKey, String pointTableKeyStatus) {
      if (pointTableKeyStatus.equals("0")) {
         this.progressDialog.show();
      } else {
         this.progressDialog.dismiss();
      }

      this.homeScores.clear();
      this.homeScoreAdapter.notifyDataSetChanged();
      // The body is the key JSON.
      this.requestQueue.add(new JsonObjectRequest(Request.Method.POST, ApiEndpoints.liveMatchUrl(), ApiEndpoints.buildUniqueKeyJson(pointTableKey), new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {
            try {
               // The response must contain a "score" array; if the key is missing, JSONException
               // jumps straight to the catch, and the visibility and adapter updates are skipped.
               JSONArray scoreArray = response.getJSONArray("score");

               for(int i = 0; i < scoreArray.length(); ++i) {
                  JSONObject object = scoreArray.getJSONObject(i);
                  // Every field is required: getString throws JSONException when any key is
                  // absent, including one spelled "vanue".
                  String series = object.getString("series");
                  String matchID = object.getString("match-id");
                  String timestamp = object.getString("timestamp");
                  String status = object.getString("status");
                  String venue = object.getString("vanue");
                  String note = object.getString("note");
                  // Each team's values sit in their own object, t1scr or t2scr; the name and image
                  // keys differ per team, but both use "score" and "over".
                  JSONObject team1 = object.getJSONObject("t1scr");
                  String team1Name = team1.getString("t1Name");
                  String team1Image = team1.getString("t1Img");
                  String team1Score = team1.getString("score");
                  String team1Over = team1.getString("over");
                  JSONObject team2 = object.getJSONObject("t2scr");
                  String team2Name = team2.getString("t2Name");
                  String team2Image = team2.getString("t2Img");
                  String team2Score = team2.getString("score");
                  String team2Over = team2.getString("over");
                  // The timestamp is passed twice, once formatted for display and once as
                  // received.
                  PlayerProfile profile = new PlayerProfile(series, matchID, HomeFragment.this.formatMatchTime(timestamp), timestamp, status, venue, note, team1Name, team1Image, team1Score, team1Over, team2Name, team2Image, team2Score, team2Over);
                  HomeFragment.this.homeScores.add(profile);
               }

               // With no matches, the live strip and its label are hidden.
               if (HomeFragment.this.homeScores.size() == 0) {
                  HomeFragment.this.homeLiveView.setVisibility(View.GONE);
                  HomeFragment.this.statusText.setVisibility(View.GONE);
               } else {
                  HomeFragment.this.homeLiveView.setVisibility(View.VISIBLE);
                  HomeFragment.this.statusText.setVisibility(View.VISIBLE);
               }

               // The main view is made visible after every successful parse, even when no match
               // came back.
               HomeFragment.this.homePageMainView.setVisibility(View.VISIBLE);
               HomeFragment.this.homeScoreAdapter.notifyDataSetChanged();
               HomeFragment.this.swipeRefresh.setRefreshing(false);
               HomeFragment.this.progressDialog.dismiss();
            } catch (JSONException | NumberFormatException e) {
               e.printStackTrace();
               HomeFragment.this.swipeRefresh.setRefreshing(false);
               HomeFragment.this.progressDialog.dismiss();
            }

         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // Network and server errors are only logged; the strip stays empty because the list
            // was cleared before the request.
            error.printStackTrace();
            HomeFragment.this.swipeRefresh.setRefreshing(false);
            HomeFragment.this.progressDialog.dismiss();
         }
      }));
   }

   /**
    * Fetches both news lists with a single POST and builds a new adapter for each list from the
    * response. The status argument works as it does in loadHomeScores.
    */
   private void loadTopStories(final String pointTableKey, String pointTableKeyStatus) {
      if (pointTableKeyStatus.equals("0")) {
         this.progressDialog.show();
      } else {
         this.progressDialog.dismiss();
      }

      // Both lists are cleared together because one response fills both; the adapters of an
      // earlier load are told so.
      this.topStories.clear();
      this.moreNews.clear();
      // The adapters are null until the first response creates them, hence the checks.
      if (this.topStoriesAdapter != null) this.topStoriesAdapter.notifyDataSetChanged();
      if (this.moreNewsAdapter != null) this.moreNewsAdapter.notifyDataSetChanged();
      this.requestQueue.add(new JsonObjectRequest(Request.Method.POST, ApiEndpoints.homeJsonUrl(), ApiEndpoints.buildUniqueKeyJson(pointTableKey), new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {
            try {
               // Both arrays, "topStores" and "more", are read before either loop runs, so if
               // either key is missing, neither list gets any items.
               JSONArray jsonArray = response.getJSONArray("topStores");
               JSONArray moreArray = response.getJSONArray("more");

               for(int i = 0; i < jsonArray.length(); ++i) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                  TopStoryItem storyItem = new TopStoryItem(jsonObject.getString("sl_no"), jsonObject.getString("mIntro"), jsonObject.getString("link"), jsonObject.getString("image"), jsonObject.getString("title"), jsonObject.getString("intr"), jsonObject.getString("date"), jsonObject.getString("show"));
                  HomeFragment.this.topStories.add(storyItem);
               }

               for(int i = 0; i < moreArray.length(); ++i) {
                  JSONObject jsonObject = moreArray.getJSONObject(i);
                  HomeFragment.this.moreNews.add(new NewsItem2(jsonObject.getString("sl_no"), jsonObject.getString("mIntro"), jsonObject.getString("link"), jsonObject.getString("image"), jsonObject.getString("title"), jsonObject.getString("intr"), jsonObject.getString("date"), jsonObject.getString("show")));
               }

               // Each response builds a fresh adapter over the same list and sets it with a new
               // layout manager, which replaces any adapter from an earlier load.
               HomeFragment.this.topStoriesAdapter = new TopStoriesAdapter(HomeFragment.this.topStories, HomeFragment.this.getContext(), new TopStoriesAdapter.TopStoryClickListener() {
                  @Override
                  public void onItemClick(View view, int idx) {
                     // The list is typed as Object, so each element is cast; only TopStoryItem
                     // entries are ever added to it.
                     TopStoryItem item = (TopStoryItem)HomeFragment.this.topStories.get(idx);
                     String title = item.getTitle();
                     String desc = item.getDescription();
                     String image = item.getImage();
                     HomeFragment.this.onTopStoryClick(title, desc, image);
                  }
               });
               HomeFragment.this.topStoriesRecyclerView.setLayoutManager(new LinearLayoutManager(HomeFragment.this.getContext()));
               HomeFragment.this.topStoriesRecyclerView.setAdapter(HomeFragment.this.topStoriesAdapter);
               HomeFragment.this.topStoriesAdapter.notifyDataSetChanged();
               HomeFragment.this.moreNewsAdapter = new NewsAdapter(HomeFragment.this.moreNews, HomeFragment.this.getContext(), new NewsAdapter.NewsClickListener() {
                  @Override
                  public void onItemClick(View view, int idx) {
                     NewsItem2 item = HomeFragment.this.moreNews.get(idx);
                     String title = item.getTitle();
                     String desc = item.getDescription();
                     String image = item.getImage();
                     HomeFragment.this.onMoreNewsClick(title, desc, image);
                  }
               });
               HomeFragment.this.moreNewsRecyclerView.setLayoutManager(new LinearLayoutManager(HomeFragment.this.getContext()));
               HomeFragment.this.moreNewsRecyclerView.setAdapter(HomeFragment.this.moreNewsAdapter);
               HomeFragment.this.moreNewsAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
               e.printStackTrace();
            }

         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // Errors are only logged; both lists stay empty because they were cleared before the
            // request.
            error.printStackTrace();
         }
      }));
   }

   private void onTopStoryClick(String title, String desc, String image) {
   }

   private void onMoreNewsClick(String title, String desc, String image) {
   }

   /**
    * Shows a dialog that back presses and outside touches cannot dismiss; its only button, "OK",
    * finishes the host activity.
    */
   private void showErrorDialog(String title, String message) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
      builder.setTitle(title);
      builder.setMessage(message);
      builder.setCancelable(false);
      builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
           HomeFragment.this.getActivity().finish();
        }
      });
      builder.show();
   }

   /**
    * Must run after onCreateView has inflated rootView and created requestQueue, because it looks
    * up views in the first and starts both loads on the second. It builds the lists before the
    * adapters that wrap them, and both before the loads that fill them.
    */
   private void initViews() {
      // When nothing is stored under point_table_key, the result is the four-letter text "null",
      // not a Java null, so the loads still run and send that text.
      this.preferences = this.getActivity().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", Context.MODE_PRIVATE);
      this.preferencesEditor = this.preferences.edit();
      this.pointTableKey = this.preferences.getString("point_table_key", "null");
      this.progressDialog = KProgressHUD.create(this.getContext()).setWindowColor(this.getResources().getColor(R.color.black)).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5F);
      this.homeScoreRecyclerView = (RecyclerView)this.rootView.findViewById(R.id.homeScoreRecyclerView);
      this.topStoriesRecyclerView = (RecyclerView)this.rootView.findViewById(R.id.topStoriesRecyclerView);
      this.moreNewsRecyclerView = (RecyclerView)this.rootView.findViewById(R.id.moreNewsRecyclerView);
      this.pagerIndicator = (ScrollingPagerIndicator)this.rootView.findViewById(R.id.indicator);
      this.swipeRefresh = (SwipeRefreshLayout)this.rootView.findViewById(R.id.pullToRefresh);
      this.homePageMainView = (ConstraintLayout)this.rootView.findViewById(R.id.homePageMainView);
      this.homeLiveView = (ConstraintLayout)this.rootView.findViewById(R.id.homeLiveView);
      this.statusText = (TextView)this.rootView.findViewById(R.id.textView);
      this.topStories = new ArrayList<>();
      this.moreNews = new ArrayList<>();
      this.homeScores = new ArrayList<>();
      this.homeScoreAdapter = new LiveScoreAdapter(this.homeScores, this.getContext(), new LiveScoreAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            // The value from getCountry serves as the live address, and replace swaps every
            // occurrence of "live" for "scorecard" to get the scorecard address.
            String liveUrl = HomeFragment.this.homeScores.get(position).getCountry();
            String scorecardUrl = liveUrl.replace("live", "scorecard");
            // These static fields are set before the activity starts, so they already hold this
            // match's values when it is created.
            ApiConstants.liveUrl = liveUrl;
            ApiConstants.scorecardUrl = scorecardUrl;
            ApiConstants.isLive = true;
            Intent intent = new Intent(HomeFragment.this.getContext(), MPL_DetailsScoreActivity.class);
            HomeFragment.this.startActivity(intent);
         }
      });
      // Horizontal, and the order is not reversed.
      this.homeScoreRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
      this.homeScoreRecyclerView.setAdapter(this.homeScoreAdapter);
      (new PagerSnapHelper()).attachToRecyclerView(this.homeScoreRecyclerView);
      this.pagerIndicator.attachToRecyclerView(this.homeScoreRecyclerView);
      // The first loads pass "0" so that the progress dialog shows.
      loadTopStories(this.pointTableKey, "0");
      loadHomeScores(this.pointTableKey, "0");
      this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // A refresh passes "1" because the swipe spinner is already showing, so the dialog is
            // dismissed rather than shown.
            HomeFragment.this.loadTopStories(HomeFragment.this.pointTableKey, "1");
            HomeFragment.this.loadHomeScores(HomeFragment.this.pointTableKey, "1");
         }
      });
   }

   /**
    * Returns the English ordinal suffix for a day of the month. Values outside 1 to 31 fail the
    * Preconditions check with the message built below. 11, 12 and 13 are handled first because
    * they end in 1, 2 and 3 yet take "th"; for any other day the last digit decides. For example,
    * 22 % 10 = 2 gives "nd", 13 gives "th", and 31 % 10 = 1 gives "st".
    */
   private String getDaySuffix(int n) {
      boolean validDay;
      if (n >= 1 && n <= 31) {
         validDay = true;
      } else {
         validDay = false;
      }

      Preconditions.checkArgument(validDay, "illegal day of month: " + n);
      if (n >= 11 && n <= 13) {
         return "th";
      } else {
         n %= 10;
         String suffix;
         if (n != 1) {
            if (n != 2) {
               suffix = n != 3 ? "th" : "rd";
            } else {
               suffix = "nd";
            }
         } else {
            suffix = "st";
         }
         return suffix;
      }
   }

   /**
    * Builds the display text: the two-digit day, an apostrophe, the suffix, a space, then the
    * month abbreviation, year and 12-hour time with its AM or PM marker, using the device's
    * default time zone and locale. For a day formatted as "02", parseInt gives 2 and getDaySuffix
    * gives "nd", so the result begins "02'nd ". Since the formatted day is always between 01 and
    * 31, the suffix check always passes here.
    */
   private String formatMatchTime(String timestamp) {
      // The server sends seconds, and Date needs milliseconds. A non-numeric timestamp throws
      // NumberFormatException, which the caller's handler catches with JSONException.
      long unixTimestamp = (long)1000 * Long.parseLong(timestamp);
      String datePart = new SimpleDateFormat("dd").format(new Date(unixTimestamp));
      String monthYearPart =
              new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(unixTimestamp));
      return datePart + "'" + getDaySuffix(Integer.parseInt(new SimpleDateFormat("dd").format(new Date(unixTimestamp)))) + " " + monthYearPart;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.mpl_fragment_home, container, false);
      // The queue is created before the network check, so onDestroyView has a queue to stop on
      // both paths.
      this.requestQueue = Volley.newRequestQueue(this.getContext());
      // Without a network, no views are wired and no load runs; the error dialog's button then
      // closes the activity.
      if (NetworkUtils.isNetworkAvailable(this.getContext())) {
         this.initViews();
      } else {
         this.showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The queue was made with this view, so its threads end with it.
      this.requestQueue.stop();
   }
}
