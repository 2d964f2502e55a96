/*
 * Binds one PlayerProfile whose status reads Starts Soon into a RecentMatchAdapter and checks that
 * the row shows the match state and a start time built from the profile's time field.
 */
package app.score.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.records.PlayerProfile;

@RunWith(RobolectricTestRunner.class)
public class RecentMatchAdapterTest {

    @Test
    public void aMatchThatStartsSoonShowsItsStartTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> matches = new ArrayList<>();
        // The fourth argument is a start time in epoch seconds; the expected text multiplies it by
        // 1000 to build its Date.
        matches.add(new PlayerProfile("21st Match", "https://www.scores.example/live/m21", "15'th Apr", "1776261600", "Preview",
                "Delhi", "Starts Soon", "DC", "img/dc.png", "", "", "KKR", "img/kkr.png", "", ""));
        // The third constructor argument is null, so binding this row must not need it.
        RecentMatchAdapter adapter = new RecentMatchAdapter(matches, activity, null);
        RecentMatchAdapter.RecentViewHolder holder = (RecentMatchAdapter.RecentViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Preview", holder.matchStatusView.getText().toString());
        // The pattern hh:mm aa gives a 12-hour clock with an AM/PM marker in the JVM's default
        // zone and locale, so the adapter must use the same pattern and zone for the strings to
        // match.
        assertEquals("Starts at: " + new SimpleDateFormat("hh:mm aa").format(new Date(1776261600000L)),
                holder.matchNoteView.getText().toString());
    }
}
