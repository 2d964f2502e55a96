/*
 * Lists past season results, built in code as WinnerItem records and shown in a RecyclerView.
 * onCreate builds the list first and then the adapter, which gets that same list. Leaving goes
 * through the ad loader, which finishes the activity from its callback.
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
import app.model.records.WinnerItem;
import app.score.adapter.WinnerListAdapter;

/**
 * Shows past seasons, newest first, built in code like the schedule.
 */
public class MPL_WinnerList extends AppCompatActivity {

    public WinnerListAdapter adapter;
    /**
     * Null until populateWinners runs; the adapter shows this list in insertion order.
     */
    public List<WinnerItem> winners;

    /**
     * Arguments are the winner's icon, year, winner, runner-up, orange cap, purple cap, man of the
     * match of the final and player of the tournament.
     */
    public void populateWinners() {
        // Nothing here sorts the list, so "newest first" holds only because the seasons are added
        // from the latest year down.
        winners = new ArrayList<>();
        // The icon is the winning team's, so 2021 uses cskicon and 2020 uses micon; the caps carry
        // their tallies inside the text, such as "(635 runs)", and are not stored as numbers.
        winners.add(new WinnerItem(R.drawable.cskicon, "2021", "Chennai Super Kings", "Kolkata Knight Riders",
                "Ruturaj Gaikwad (635 runs)", "Harshal Patel (32 wickets)", "Faf du Plessis", "Harshal Patel"));
        winners.add(new WinnerItem(R.drawable.micon, "2020", "Mumbai Indians", "Delhi Capitals",
                "KL Rahul (670 runs)", "Kagiso Rabada (30 wickets)", "Trent Boult", "Jofra Archer"));
        winners.add(new WinnerItem(R.drawable.micon, "2019", "Mumbai Indians", "Chennai Super Kings",
                "David Warner (692 runs)", "Imran Tahir (26 wickets)", "Jasprit Bumrah", "Andre Russell"));
        winners.add(new WinnerItem(R.drawable.cskicon, "2018", "Chennai Super Kings", "Sunrisers Hyderabad",
                "Kane Williamson (735 runs)", "Andrew Tye (24 wickets)", "Shane Watson", "Sunil Narine"));
        winners.add(new WinnerItem(R.drawable.micon, "2017", "Mumbai Indians", "Rising Pune Supergiant",
                "David Warner (641 runs)", "Bhuvneshwar Kumar (26 wickets)", "Krunal Pandya", "Ben Stokes"));
        // Each season is added with the same eight-argument layout; a new season goes before the
        // 2021 entry to keep the list newest first.
        winners.add(new WinnerItem(R.drawable.srhicon, "2016", "Sunrisers Hyderabad", "Royal Challengers Bangalore",
                "Virat Kohli (973 runs)", "Bhuvneshwar Kumar (23 wickets)", "Ben Cutting", "Virat Kohli"));
    }

    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recylerviewID);
        // The adapter gets the list built by populateWinners, so this call must come after it.
        adapter = new WinnerListAdapter(this, winners);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for onAdFinished; without that callback the back press leaves the screen
        // open.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                MPL_WinnerList.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_winner_list);
        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The order matters: the winners must exist before setupRecyclerView hands them to the
        // adapter.
        populateWinners();
        setupRecyclerView();
    }
}
