/*
 * Shows a fixed list of home grounds in a RecyclerView. The grounds are built in code as
 * PlayerRanking records, each filled through addVenue. The back arrow and the system back both go
 * through the ad loader before the screen closes.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdLoader;
import app.model.records.PlayerRanking;
import app.score.adapter.VenueAdapter;

/**
 * Shows the home grounds, built in code like the schedule.
 */
public class MPL_Venues extends AppCompatActivity {

    public VenueAdapter adapter;
    /**
     * Null until populateVenues runs; this screen stores venues in the ranking record type, so its
     * fields hold venue data, not player data.
     */
    public List<PlayerRanking> venues;

    /**
     * Arguments are the stadium name, location, year opened, capacity and home team; addVenue gives
     * each the stadium picture and hands the home team on through setPlayerName.
     */
    public void populateVenues() {
        // addVenue appends to this list, so it must be created first; calling addVenue before
        // populateVenues would throw a NullPointerException.
        venues = new ArrayList<>();
        // The year and the capacity are display strings, such as "33,108", and are never parsed,
        // so the thousands separator is kept as text.
        addVenue("Wankhede Stadium", "Mumbai", "1974", "33,108", "Mumbai Indians");
        addVenue("M. A. Chidambaram Stadium", "Chennai", "1916", "50,000", "Chennai Super Kings");
        addVenue("Eden Gardens", "Kolkata", "1864", "68,000", "Kolkata Knight Riders");
        addVenue("M. Chinnaswamy Stadium", "Bengaluru", "1969", "40,000", "Royal Challengers Bangalore");
        addVenue("Arun Jaitley Stadium", "Delhi", "1883", "41,820", "Delhi Capitals");
        addVenue("Rajiv Gandhi International Stadium", "Hyderabad", "2003", "55,000", "Sunrisers Hyderabad");
        addVenue("Sawai Mansingh Stadium", "Jaipur", "1969", "30,000", "Rajasthan Royals");
        addVenue("IS Bindra Stadium", "Mohali", "1993", "26,950", "Punjab Kings");
    }

    /**
     * All five arguments are kept as given; the order of calls sets the order of rows on screen.
     */
    public void addVenue(String name, String location, String opened, String capacity, String homeTeam) {
        // Every venue gets the same stadium drawable; only the text differs between rows.
        PlayerRanking venue = new PlayerRanking(R.drawable.stadium, name, location, opened, capacity);
        venue.setPlayerName(homeTeam);
        venues.add(venue);
    }

    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recylerviewID);
        // Runs after populateVenues in onCreate, so the adapter gets the filled list and not null.
        adapter = new VenueAdapter(this, venues);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the ad loader calls onAdFinished, because
        // super.onBackPressed is never called.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                MPL_Venues.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_venues);
        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The list is built before the RecyclerView is set up; reversing these two lines would
        // pass a null list to the adapter.
        populateVenues();
        setupRecyclerView();
    }
}
