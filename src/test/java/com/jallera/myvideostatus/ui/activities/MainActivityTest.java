/*
 * Robolectric tests that launch MainActivity, wait for its listing to fill from the test server,
 * and then drive the navigation drawer, the back button, the startup dialog and the search field
 * the way a user would. The helpers open the drawer, fire a menu item directly, and flush fragment
 * transactions, so the newly shown fragment can be read back by its container id. Started intents
 * are read from the activity's shadow. The expected counts, titles and package names come from the
 * server's data.
 */
package com.jallera.myvideostatus.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.ui.fragments.about.AboutApp;
import com.jallera.myvideostatus.ui.fragments.about.AboutFragment;
import com.jallera.myvideostatus.ui.fragments.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Prefix of the store URIs that the rate, ad and app-list clicks are expected to start.
     */
    private static final String MARKET = "market://details?id=";

    private MainActivity activity;

    private void launch() throws Exception {
        // setup takes the activity through create, start and resume. The wait keeps each test from
        // acting before the first rows of the home listing arrive.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvListing)).getAdapter().getItemCount() > 0);
    }

    private Fragment shown() {
        // Returns whatever fragment now occupies the main container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void select(int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation before the item fires, as it would be when a user
        // picks the item.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the navigation listener for the item without a touch. The
        // pending transactions are then executed so that shown() sees the new fragment.
        nav.getMenu().performIdentifierAction(item, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private String nextStarted() {
        // Takes the next started intent off the shadow's queue, so each call consumes one and
        // successive calls see successive launches.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void eachCategoryOpensItsListingAndClosesTheDrawer() throws Exception {
        launch();
        select(R.id.marati);

        // For the Marathi category, the fragment tag is the plain name, the toolbar shows the
        // longer title, and three rows are expected to arrive.
        assertEquals("Marathi", shown().getTag());
        Toolbar toolbar = shown().getView().findViewById(R.id.toolbar);
        assertEquals("Marathi Status Video", toolbar.getTitle());
        RecyclerView listing = shown().getView().findViewById(R.id.rvListing);
        waitFor(() -> listing.getAdapter().getItemCount() == 3);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // the closing slide runs on the drawing pass
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void sharesTheAppAndRatesItInTheStoreOrOnTheWeb() throws Exception {
        launch();
        select(R.id.share);
        // Share wraps its intent in a chooser, and the store link for this package travels in the
        // text extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.jallera.myvideostatus",
                send.getStringExtra(Intent.EXTRA_TEXT));

        select(R.id.rateus);
        // With activity checks off, the market URI is started as it is.
        assertEquals(MARKET + "com.jallera.myvideostatus", nextStarted());

        // no store app: the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.jallera.myvideostatus");
        // Once checks are on, only the web intent resolves, so the test expects the activity to
        // fall back to the http page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        select(R.id.rateus);
        assertEquals(web.toString(), nextStarted());
    }

    @Test
    public void aboutSettingsAndTheMakersOtherApps() throws Exception {
        launch();
        select(R.id.about);
        assertTrue(shown() instanceof AboutFragment);
        select(R.id.settings);
        assertTrue(shown() instanceof SettingsFragment);
        // The settings screen is confirmed by the presence of its notification switch.
        assertNotNull(shown().getView().findViewById(R.id.switchNotif));

        select(R.id.more_apps);
        assertTrue(shown() instanceof AboutApp);
        RecyclerView apps = shown().getView().findViewById(R.id.rvApps);
        // The other-apps list fills asynchronously. Four entries are expected, and tapping the
        // first opens its store page.
        waitFor(() -> apps.getAdapter().getItemCount() == 4);
        click(apps.getChildAt(0));
        assertEquals(MARKET + "com.jallera.hindishayari", nextStarted());
    }

    @Test
    public void leavingOnlineOffersTheOtherApps() throws Exception {
        launch();
        // The exit dialog is later expected to list four apps, so the test first waits for the
        // activity's adapter field to be set.
        waitFor(() -> activity.adapter != null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The dialog count is taken before back is pressed, to show that the first press opens no
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // with the drawer open, back only closes it
        activity.onBackPressed();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // With the drawer closed, back opens the exit dialog. OK opens this app's store page, and
        // the NOT button finishes the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(4, ((RecyclerView) exit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(exit.findViewById(R.id.dialogButtonOK));
        assertEquals(MARKET + "com.jallera.myvideostatus", nextStarted());
        click(exit.findViewById(R.id.dialogButtonNOT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingOfflineShowsThePlainExitDialog() throws Exception {
        launch();
        // Going offline after launch makes the exit dialog skip its app list, so its RecyclerView
        // gets no adapter.
        goOffline();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNull(((RecyclerView) exit.findViewById(R.id.recyclerView)).getAdapter());
        click(exit.findViewById(R.id.dialogButtonNOT));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startupShowsTheAdForAnotherAppAsksPermissionsAndLoadsTheHeader() throws Exception {
        launch();
        // The startup dialog appears asynchronously, after launch has returned, and advertises
        // another app's store page.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("Hindi Shayari Status", ((TextView) ad.findViewById(R.id.txt_title)).getText());
        click(ad.findViewById(R.id.dialogButtonOK));
        assertEquals(MARKET + "com.jallera.hindishayari", nextStarted());
        click(ad.findViewById(R.id.dialogButtonNOT));
        assertFalse(ad.isShowing());

        // Startup asks for storage permission with request code 1. A denial is fed back by hand
        // and must produce exactly this toast text, trailing space included.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied ", ShadowToast.getTextOfLatestToast());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        ImageView header = nav.getHeaderView(0).findViewById(R.id.imgView);
        // The nav header image loads asynchronously, so the test polls until a drawable is set.
        waitFor(() -> header.getDrawable() != null);
    }

    @Test
    public void touchingOutsideAFocusedFieldHidesTheKeyboardAndTheMenuHoldsSettings() throws Exception {
        launch();
        // The search button opens the search fragment, whose field is expected to take focus and
        // raise the keyboard.
        click(activity.findViewById(R.id.btnSearch));
        activity.getSupportFragmentManager().executePendingTransactions();
        EditText search = activity.findViewById(R.id.edt_search);
        assertTrue(search.hasFocus());
        // The shadow's current focus is set explicitly, so dispatchTouchEvent treats the field as
        // focused.
        shadowOf(activity).setCurrentFocus(search);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (5, 400), expected to fall outside the search field, must hide the
        // keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 400, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The PopupMenu only supplies an empty Menu for the activity's options to be inflated
        // into. onOptionsItemSelected must report the settings item as handled.
        Menu menu = new PopupMenu(activity, search).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
