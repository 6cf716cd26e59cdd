/*
 * Tests the category listing that MainActivity shows at start, filled from the test server. The
 * tests cover the row layout, opening a video, paging on scroll, pull-to-refresh, a server failure
 * and having no network. openHome builds the activity without waiting, so each test first waits
 * for the rows it needs.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.ui.activities.MainActivity;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideo;
import com.jallera.myvideostatus.utils.ApiConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchListingFragmentTest extends AppTest {

    /**
     * Title of the home category; the first video's title also ends with this text.
     */
    private static final String HOME = "Love Romantic Lyrical Status Video";

    private MainActivity activity;
    private RecyclerView listing;

    private void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listing = activity.findViewById(R.id.rvListing);
    }

    private int rows() {
        return listing.getAdapter().getItemCount();
    }

    @Test
    public void listsTheNewestVideosOfTheCategoryAndOpensOne() throws Exception {
        openHome();
        waitFor(() -> listing.getChildCount() > 0);

        // 25 videos, with an ad slot after every fifth
        assertEquals(30, rows());
        assertEquals(HOME, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View first = listing.getChildAt(0);
        assertEquals("Dil Diyan Gallan " + HOME, ((TextView) first.findViewById(R.id.txtTitle)).getText());
        // The date is expected as two digits, a three-letter month and a four-digit year, in the
        // form dd MMM yyyy.
        assertTrue(((TextView) first.findViewById(R.id.txtDate)).getText().toString().matches("\\d\\d \\w{3} \\d{4}"));
        // Tapping a video starts PlayVideo with the video's id, its title and a thumbnail URL that
        // ends in the id's hqdefault.png.
        click(first);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals("OoLujkXvIbD", play.getStringExtra("ID"));
        assertEquals("Dil Diyan Gallan " + HOME, play.getStringExtra("TITLE"));
        assertTrue(play.getStringExtra("IMG").endsWith("/OoLujkXvIbD/hqdefault.png"));

        // Position 5 is the first ad slot after five videos, and its native ad container is
        // expected to stay hidden.
        listing.scrollToPosition(5);
        waitFor(() -> listing.findViewHolderForAdapterPosition(5) != null);
        assertEquals(View.GONE, listing.findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshReplacesTheList() throws Exception {
        openHome();

        waitFor(() -> listing.getChildCount() > 0);
        // One large scroll reaches the end of the list, which should trigger the endless-scroll
        // load of the next page.
        listing.scrollBy(0, 100000);
        waitFor(() -> rows() > 30);
        // the last 5 videos of the category joined the 25
        assertEquals(36, rows());

        // Refresh replaces the 36 rows with the first page again, bringing the count back to 30.
        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh));
        waitFor(() -> rows() == 30);
    }

    @Test
    public void aFailedSearchShowsTheMessage() throws Exception {
        openHome();
        waitFor(() -> rows() > 0);
        // The shared server is stopped for this test only. The finally block restarts it, so later
        // tests in the run can still reach it.
        server.stop();
        try {
            pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh));
            View message = activity.findViewById(R.id.msgLayout);
            waitFor(() -> message.getVisibility() == View.VISIBLE);
            assertEquals("Don't keep calm, Please try again",
                    ((TextView) activity.findViewById(R.id.txtError)).getText().toString());
            // On failure the error message takes the place of the list, which is hidden.
            assertEquals(View.GONE, listing.getVisibility());
        } finally {
            server.restart();
        }
    }

    @Test
    public void withoutNetworkTheListingSaysSo() throws Exception {
        // Going offline before the activity is built makes the first load take the no-internet
        // path, which shows the constant message and an error image.
        goOffline();
        openHome();
        View message = activity.findViewById(R.id.msgLayout);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(ApiConstants.NO_INTERNET_MESSAGE, ((TextView) activity.findViewById(R.id.txtError)).getText());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.imgError)).getDrawable());
    }
}
