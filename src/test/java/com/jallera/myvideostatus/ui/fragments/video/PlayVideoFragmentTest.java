/*
 * Robolectric tests that MainActivity, opened with VIDEO_ID and VIDEO_TITLE extras, shows
 * PlayVideoFragment in its fragment container and that the fragment plays, switches to a related
 * video, goes back, downloads, shares, passes on permission answers and reports errors. Each test
 * first calls open(), which builds and sets up the activity and keeps its controller so a later
 * new intent reaches the same activity. The view helpers look the current fragment up again on
 * every call, because the container's fragment changes as the test moves on. Fixture ids, titles
 * and the share and file assertions come from PlayVideoTest.
 */
package com.jallera.myvideostatus.ui.fragments.video;

import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.FIRST_RELATED;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.FIRST_RELATED_ID;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.ID;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.TITLE;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.assertHolds;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.assertSent;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.clickBack;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.install;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.saved;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.sent;
import static com.jallera.myvideostatus.ui.fragments.video.PlayVideoTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.ui.activities.MainActivity;
import com.jallera.myvideostatus.ui.fragments.search.SearchListingFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PlayVideoFragmentTest extends AppTest {

    /**
     * Kept so that aNewIntentWithVideoExtrasPlaysThatVideo can deliver a second intent to the
     * activity already running.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void open() {
        open(ID, TITLE);
    }

    /**
     * MainActivity reads the keys VIDEO_ID and VIDEO_TITLE, while PlayVideo is opened with ID and
     * TITLE, so the two test classes build different intents.
     */
    private void open(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("VIDEO_ID", id).putExtra("VIDEO_TITLE", title);
        // setup() runs the activity through creation to resume, so the fragments are attached and
        // their views exist before any assertion.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The player fragment's view is a TextView whose text is the video id last cued or loaded, so
     * comparing that text shows which video plays.
     */
    private String player() {
        return ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.player_frame).getView())
                .getText().toString();
    }

    private TextView title() {
        return shown().getView().findViewById(R.id.txtTitle);
    }

    /**
     * The related list fills after an asynchronous load, so this waits until at least one row is
     * laid out before handing the list back.
     */
    private RecyclerView related() throws Exception {
        RecyclerView related = shown().getView().findViewById(R.id.rvVideo);
        waitFor(() -> related.getChildCount() > 0);
        return related;
    }

    @Test
    public void mainActivityWithVideoExtrasPlaysItWithItsRelatedVideos() throws Exception {
        open();
        assertTrue(shown() instanceof PlayVideoFragment);
        assertEquals(ID, player());
        assertEquals(TITLE, title().getText());
        RecyclerView related = related();
        assertEquals(25, related.getAdapter().getItemCount());

        // Tapping the first related row switches the player and the title in place, in the same
        // fragment.
        related.getChildAt(0).performClick();
        assertEquals(FIRST_RELATED_ID, player());
        assertEquals(FIRST_RELATED, title().getText());

        // clickBack taps the toolbar's navigation button, and that leaves the video for
        // SearchListingFragment.
        clickBack(shown().getView().findViewById(R.id.tool_bar));
        assertTrue(shown() instanceof SearchListingFragment);
    }

    @Test
    public void aNewIntentWithVideoExtrasPlaysThatVideo() throws Exception {
        open();
        // newIntent hands the extras to the running activity, and idle() lets the main looper run
        // the work that this queues.
        controller.newIntent(new Intent().putExtra("VIDEO_ID", FIRST_RELATED_ID).putExtra("VIDEO_TITLE", FIRST_RELATED));
        idle();
        assertEquals(FIRST_RELATED_ID, player());
        assertEquals(FIRST_RELATED, title().getText());
        // The related list is reloaded for the new video, and its first row is now the video first
        // opened, TITLE.
        assertEquals(TITLE, ((TextView) related().getChildAt(0).findViewById(R.id.txtTitle)).getText());
    }

    @Test
    public void downloadsTheTappedVideoForWhatsAppThenSendsTheSavedFileToInstagram() throws Exception {
        // Both packages must be installed, or the download and the share stop at the "not
        // installed" message.
        install("com.whatsapp", "com.instagram.android");
        open();
        related().getChildAt(0).performClick();
        click(activity.findViewById(R.id.fab_download));

        // The download is for the tapped related video, so the file is named after FIRST_RELATED,
        // not TITLE.
        File file = saved(FIRST_RELATED);
        assertSent(sent(activity), "com.whatsapp", file);
        assertHolds(file, FIRST_RELATED_ID);
        // The file is already saved, so the Instagram share starts at once and needs no waiting.
        click(activity.findViewById(R.id.btn_insta));
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.instagram.android", file);
    }

    @Test
    public void theActivityHandsTheFragmentItsStoragePermissionAnswer() throws Exception {
        open();
        String[] storage = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A support fragment's request reaches the activity with a request code that also carries
        // the fragment's index in its upper bits. The test therefore reads the recorded code back
        // rather than passing 101, so that the activity can route the answer to the fragment.
        shown().requestPermissions(storage, 101);
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tellsWhenTheRelatedVideosCannotBeHad() throws Exception {
        // An id the server does not know makes the related load fail; the snackbar appears
        // asynchronously, so the test waits for its text view.
        open("noSuchVideo", "Lost Video");
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Not Found", snackbar(activity));
    }

    @Test
    public void tellsWhenWhatsAppIsMissingOrTheNetworkIsDown() throws Exception {
        open();
        // No WhatsApp package is installed here, so the download button reports that instead of
        // downloading.
        click(activity.findViewById(R.id.fab_download));
        assertEquals("WhatsApp is not installed...", snackbar(activity));
        goOffline();
        // Once offline, the share to other apps stops with the no-internet message before anything
        // starts.
        click(activity.findViewById(R.id.btn_other));
        assertEquals("No Internet !!", snackbar(activity));
    }
}
