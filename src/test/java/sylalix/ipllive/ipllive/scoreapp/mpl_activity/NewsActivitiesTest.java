package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sylalix.ipllive.ipllive.scoreapp.R;

@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest {

    @Before
    public void setUp() {
        // On a device the merged manifest starts Picasso's provider; Robolectric starts none.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void screensOpenWithoutData() {
        MPL_CricketNewsActivity list = Robolectric.buildActivity(MPL_CricketNewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.rvNews)).getAdapter());

        Intent intent = new Intent().putExtra("news_url", "x").putExtra("image", "http://scores.example/i.png")
                .putExtra("date", "2026-01-01 10:00:00").putExtra("intro", "Intro");
        MPL_DetailsNewsESPNActivity details = Robolectric.buildActivity(MPL_DetailsNewsESPNActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, details.findViewById(R.id.nestedScrollView2).getVisibility());
    }
}
