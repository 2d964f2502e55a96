/*
 * Builds a ScheduleAdapter over seven items and binds a single ViewHolder to several positions in
 * turn, checking the ad card's visibility and the match text after each bind.
 */
package app.score.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.records.ScheduleItem;
import sylalix.ipllive.ipllive.scoreapp.R;

@RunWith(RobolectricTestRunner.class)
public class AdRowTest {

    @Test
    public void adCardShowsEveryFifthRowFromTheSecondAndARecycledRowLosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ScheduleItem> items = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            items.add(new ScheduleItem("Match " + i, R.drawable.cskicon, R.drawable.micon, "Dubai", "date"));
        }
        ScheduleAdapter adapter = new ScheduleAdapter(activity, items);
        // One holder is rebound out of order to act like a recycled row, so a bind that follows a
        // row with a visible ad must set adCard back to GONE.
        ScheduleAdapter.ScheduleViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Indexed by position: the ad is VISIBLE only at 1 and 6, the positions that leave 1 when
        // divided by 5.
        int[] expected = {View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE};
        // The order 1, 2, 6, 5 makes rows 2 and 5 each follow a row that showed the ad, so both
        // must hide it again.
        for (int position : new int[]{1, 2, 6, 5}) {
            adapter.onBindViewHolder(holder, position);
            assertEquals("row " + position, expected[position], holder.adCard.getVisibility());
            assertEquals("Match " + position, holder.matchNoText.getText().toString());
        }
    }
}
