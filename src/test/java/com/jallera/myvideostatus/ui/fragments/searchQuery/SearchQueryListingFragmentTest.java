/*
 * Tests the search screen opened from MainActivity's search button. The tests cover submitting
 * words through the keyboard's search action, refreshing, paging, a query with no hits, blank
 * words, having no network, and closing the screen. openSearch clicks the button, runs the pending
 * transaction, and looks up the field and the result list inside the search container.
 */
package com.jallera.myvideostatus.ui.fragments.searchQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.ui.activities.MainActivity;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchQueryListingFragmentTest extends AppTest {

    private MainActivity activity;
    private View screen;
    private EditText words;
    private RecyclerView results;

    private void openSearch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.btnSearch));
        activity.getSupportFragmentManager().executePendingTransactions();
        screen = activity.findViewById(R.id.fragCont);
        words = screen.findViewById(R.id.edt_search);
        results = screen.findViewById(R.id.rvFavourites);
    }

    private void search(String text) {
        words.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String title(int row) {
        // Reads a laid-out child, so row is a visible child index, not an adapter position.
        return ((TextView) results.getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void searchesTheWordsWithinTheCategoryAndOpensAResult() throws Exception {
        openSearch();
        search("sad");
        // Three matches for "sad" are expected, and a refresh afterward reloads the same query and
        // keeps three.
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        assertEquals("Channa Mereya Sad Hindi Love Romantic Lyrical Status Video", title(0));

        pullToRefresh((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container));
        waitFor(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(3, results.getAdapter().getItemCount());

        // A result opens PlayVideoFragment in the root view, not a new activity, and passes it the
        // video id.
        click(results.getChildAt(0));
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertTrue(player instanceof PlayVideoFragment);
        assertEquals("EilEHKVZzvG", player.getArguments().getString("ID"));
    }

    @Test
    public void scrollingPastTheLastPageAsksForNoMore() throws Exception {
        openSearch();
        search("love");
        // "love" fills one page of 25, and the scroll loads 5 more. The small upward scroll makes
        // the next large scroll a new downward one, since the listener reacts only when dy is
        // positive. That scroll must not add a third page.
        waitFor(() -> results.getAdapter().getItemCount() == 25);
        results.scrollBy(0, 100000);
        waitFor(() -> results.getAdapter().getItemCount() == 30);
        results.scrollBy(0, -10);
        results.scrollBy(0, 100000);
        waitFor(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(30, results.getAdapter().getItemCount());
    }

    @Test
    public void noMatchBlankWordsAndNoNetwork() throws Exception {
        openSearch();
        search("zzyzx");
        TextView message = screen.findViewById(R.id.txtError);
        // A query with no hits shows the message layout with this text, newline included.
        waitFor(() -> message.getText().toString().equals("Oops !! \n No video found"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msgLayout).getVisibility());

        // Blank words are expected to start no request, so the refresh indicator never turns on.
        search("   ");
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());

        // When offline, a search shows a toast instead of loading.
        goOffline();
        search("sad");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackButtonClosesTheSearch() throws Exception {
        openSearch();
        click(screen.findViewById(R.id.backButton));
        activity.getSupportFragmentManager().executePendingTransactions();
        // The back button removes the search fragment from its container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragCont));
    }
}
