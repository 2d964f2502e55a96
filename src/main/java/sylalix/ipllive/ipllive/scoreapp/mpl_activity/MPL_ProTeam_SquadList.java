/*
 * Shows the squad of one team as a list, choosing a fixed set of players by the team code passed
 * in the launching intent. onCreate must build the player list before it builds the RecyclerView,
 * because the adapter is given that list's reference. The back arrow and the system back both go
 * through the ad loader, and the screen closes only when the ad callback runs.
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
import app.model.records.InningsInfo;
import app.score.adapter.SquadAdapter;

/**
 * Shows the squad of the team named by the "Team" extra, built in code like the schedule.
 */
public class MPL_ProTeam_SquadList extends AppCompatActivity {

    /**
     * Made anew on every call to setupRecyclerView; it holds the same list that populatePlayers
     * built.
     */
    public SquadAdapter adapter;
    /**
     * Null until populatePlayers runs; afterwards empty or four players long, never null.
     */
    public List<InningsInfo> players;

    /**
     * Arguments are the picture, name, price, role icon, role, batting style, bowling style and
     * nationality; the last int is unused. A code other than the eight team codes leaves the list empty.
     */
    public void populatePlayers(String team) {
        // A new list is made on every call, so a second call replaces the players instead of
        // adding to them.
        players = new ArrayList<>();
        // Putting the constant first means a missing "Team" extra (null) matches no branch and
        // throws no NullPointerException; the list stays empty. Matching is exact and
        // case-sensitive, so "csk" also gives an empty list.
        if ("CSK".equals(team)) {
            // Every player in a branch uses the same team icon as the first argument; only the
            // role icon and the text differ.
            players.add(new InningsInfo(R.drawable.cskicon, "MS Dhoni", "15 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Right-hand bat", "Right-arm medium", "India", 0));
            players.add(new InningsInfo(R.drawable.cskicon, "Suresh Raina", "11 Cr", R.drawable.ic_batsman, "Batsman", "Left-hand bat", "Right-arm offbreak", "India", 0));
            players.add(new InningsInfo(R.drawable.cskicon, "Ravindra Jadeja", "7 Cr", R.drawable.ic_allrounder, "All-Rounder", "Left-hand bat", "Slow left-arm orthodox", "India", 0));
            players.add(new InningsInfo(R.drawable.cskicon, "Faf du Plessis", "1.6 Cr", R.drawable.ic_batsman, "Batsman", "Right-hand bat", "Right-arm legbreak", "South Africa", 0));
        } else if ("MI".equals(team)) {
            players.add(new InningsInfo(R.drawable.micon, "Rohit Sharma", "15 Cr", R.drawable.ic_batsman, "Batsman", "Right-hand bat", "Right-arm offbreak", "India", 0));
            players.add(new InningsInfo(R.drawable.micon, "Jasprit Bumrah", "7 Cr", R.drawable.ic_bowler, "Bowler", "Right-hand bat", "Right-arm fast", "India", 0));
            players.add(new InningsInfo(R.drawable.micon, "Kieron Pollard", "5.4 Cr", R.drawable.ic_allrounder, "All-Rounder", "Right-hand bat", "Right-arm medium", "West Indies", 0));
            // A player who doesn't bowl gets "-" for bowling style instead of an empty string.
            players.add(new InningsInfo(R.drawable.micon, "Quinton de Kock", "2.8 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Left-hand bat", "-", "South Africa", 0));
        } else if ("KKR".equals(team)) {
            players.add(new InningsInfo(R.drawable.kkricon, "Eoin Morgan", "5.25 Cr", R.drawable.ic_batsman, "Batsman", "Left-hand bat", "Right-arm medium", "England", 0));
            players.add(new InningsInfo(R.drawable.kkricon, "Andre Russell", "8.5 Cr", R.drawable.ic_allrounder, "All-Rounder", "Right-hand bat", "Right-arm fast", "West Indies", 0));
            players.add(new InningsInfo(R.drawable.kkricon, "Sunil Narine", "12.5 Cr", R.drawable.ic_bowler, "Bowler", "Left-hand bat", "Right-arm offbreak", "West Indies", 0));
            players.add(new InningsInfo(R.drawable.kkricon, "Dinesh Karthik", "7.4 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Right-hand bat", "-", "India", 0));
        } else if ("SRH".equals(team)) {
            players.add(new InningsInfo(R.drawable.srhicon, "David Warner", "12.5 Cr", R.drawable.ic_batsman, "Batsman", "Left-hand bat", "Right-arm legbreak", "Australia", 0));
            players.add(new InningsInfo(R.drawable.srhicon, "Kane Williamson", "3 Cr", R.drawable.ic_batsman, "Batsman", "Right-hand bat", "Right-arm offbreak", "New Zealand", 0));
            players.add(new InningsInfo(R.drawable.srhicon, "Rashid Khan", "9 Cr", R.drawable.ic_bowler, "Bowler", "Right-hand bat", "Right-arm legbreak", "Afghanistan", 0));
            players.add(new InningsInfo(R.drawable.srhicon, "Bhuvneshwar Kumar", "8.5 Cr", R.drawable.ic_bowler, "Bowler", "Right-hand bat", "Right-arm medium", "India", 0));
        } else if ("RCB".equals(team)) {
            // The icon resource is used as named here; the other teams' icons use different names.
            players.add(new InningsInfo(R.drawable.rcbion, "Virat Kohli", "17 Cr", R.drawable.ic_batsman, "Batsman", "Right-hand bat", "Right-arm medium", "India", 0));
            players.add(new InningsInfo(R.drawable.rcbion, "AB de Villiers", "11 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Right-hand bat", "Right-arm medium", "South Africa", 0));
            players.add(new InningsInfo(R.drawable.rcbion, "Glenn Maxwell", "14.25 Cr", R.drawable.ic_allrounder, "All-Rounder", "Right-hand bat", "Right-arm offbreak", "Australia", 0));
            players.add(new InningsInfo(R.drawable.rcbion, "Yuzvendra Chahal", "6 Cr", R.drawable.ic_bowler, "Bowler", "Right-hand bat", "Right-arm legbreak", "India", 0));
        } else if ("DC".equals(team)) {
            players.add(new InningsInfo(R.drawable.dcicon, "Rishabh Pant", "15 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Left-hand bat", "-", "India", 0));
            players.add(new InningsInfo(R.drawable.dcicon, "Shikhar Dhawan", "5.2 Cr", R.drawable.ic_batsman, "Batsman", "Left-hand bat", "Right-arm offbreak", "India", 0));
            players.add(new InningsInfo(R.drawable.dcicon, "Ravichandran Ashwin", "7.6 Cr", R.drawable.ic_bowler, "Bowler", "Right-hand bat", "Right-arm offbreak", "India", 0));
            players.add(new InningsInfo(R.drawable.dcicon, "Kagiso Rabada", "4.2 Cr", R.drawable.ic_bowler, "Bowler", "Left-hand bat", "Right-arm fast", "South Africa", 0));
        } else if ("KXIP".equals(team)) {
            players.add(new InningsInfo(R.drawable.kp, "KL Rahul", "11 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Right-hand bat", "-", "India", 0));
            players.add(new InningsInfo(R.drawable.kp, "Chris Gayle", "2 Cr", R.drawable.ic_batsman, "Batsman", "Left-hand bat", "Right-arm offbreak", "West Indies", 0));
            players.add(new InningsInfo(R.drawable.kp, "Mayank Agarwal", "1 Cr", R.drawable.ic_batsman, "Batsman", "Right-hand bat", "Right-arm offbreak", "India", 0));
            players.add(new InningsInfo(R.drawable.kp, "Mohammed Shami", "4.8 Cr", R.drawable.ic_bowler, "Bowler", "Right-hand bat", "Right-arm fast", "India", 0));
        } else if ("RR".equals(team)) {
            players.add(new InningsInfo(R.drawable.rricon, "Sanju Samson", "8 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Right-hand bat", "-", "India", 0));
            players.add(new InningsInfo(R.drawable.rricon, "Jos Buttler", "4.4 Cr", R.drawable.ic_keeper, "Wicket Keeper", "Right-hand bat", "-", "England", 0));
            players.add(new InningsInfo(R.drawable.rricon, "Ben Stokes", "12.5 Cr", R.drawable.ic_allrounder, "All-Rounder", "Left-hand bat", "Right-arm fast-medium", "England", 0));
            players.add(new InningsInfo(R.drawable.rricon, "Chris Morris", "16.25 Cr", R.drawable.ic_allrounder, "All-Rounder", "Right-hand bat", "Right-arm fast", "South Africa", 0));
        }
    }

    /**
     * Must run after populatePlayers; if players were still null, the adapter would get a null
     * list.
     */
    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recylerviewID);
        adapter = new SquadAdapter(this, players);
        // A vertical LinearLayoutManager shows one player per row in the list's order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only through finish in this
        // callback; while no callback arrives, back does nothing visible.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                // The qualified this names the activity, because inside the anonymous callback a
                // bare this would be the callback.
                MPL_ProTeam_SquadList.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_squad_list);
        ImageView imgback = findViewById(R.id.imgback);
        // The back arrow goes through onBackPressed, so it takes the same ad-then-finish path as
        // the system back.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getStringExtra gives null when the intent has no "Team" extra, and that leads to an
        // empty squad rather than a crash.
        populatePlayers(getIntent().getStringExtra("Team"));
        // Called second, so the adapter gets the list that was just filled.
        setupRecyclerView();
    }
}
