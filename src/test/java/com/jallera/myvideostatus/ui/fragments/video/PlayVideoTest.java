/*
 * Robolectric tests of the PlayVideo activity, which also hold the fixtures and helpers that
 * PlayVideoFragmentTest imports. open() starts PlayVideo with an id, a title and a thumbnail url
 * on the test server. The tests then check the player text, the title, the related list, refresh
 * and back, and downloading and sharing to installed apps. The shared helpers register packages,
 * locate the saved file, wait for and check share intents, compare a saved file with the served
 * bytes and read snackbars. Downloads are expected under external storage in "My Video Status",
 * named after the title.
 */
package com.jallera.myvideostatus.ui.fragments.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlayVideoTest extends AppTest {

    /**
     * The related list served for ID starts with FIRST_RELATED_ID titled FIRST_RELATED, and that
     * video's related list starts with ID and TITLE again; the tests rely on this pairing.
     */
    static final String ID = "gUGZRQkOjCm";
    static final String TITLE = "Soch Punjabi Love Romantic Lyrical Status Video";
    static final String FIRST_RELATED_ID = "K4uwdlnVNCh";
    static final String FIRST_RELATED = "Qismat Punjabi Love Romantic Lyrical Status Video";

    private PlayVideo activity;

    private void open(String id, String title) {
        // IMG points at a png under the server's img/vi/<id>/ path, so the thumbnail is fetched
        // locally too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class).putExtra("ID", id)
                .putExtra("TITLE", title).putExtra("IMG", server.baseUrl() + "img/vi/" + id + "/hqdefault.png");
        activity = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
    }

    /**
     * Registers a bare PackageInfo for each name in Robolectric's package manager, which is enough
     * for the app's installed-app checks to find that package.
     */
    static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Clicks every ImageButton child of the toolbar, which includes the navigation button; any
     * other ImageButton in the toolbar would be clicked as well.
     */
    static void clickBack(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
    }

    /**
     * The path is external storage, then "My Video Status", then the title with ".mp4"; callers
     * must pass the title already in its file-name form.
     */
    static File saved(String title) {
        return new File(Environment.getExternalStorageDirectory() + "/My Video Status", title + ".mp4");
    }

    /**
     * A download finishes asynchronously, so this waits for a started activity, then takes it off
     * the queue so the next check sees the one after it.
     */
    static Intent sent(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * app is null for the intent inside a chooser, which names no package; the file must also
     * exist on disk.
     */
    static void assertSent(Intent intent, String app, File file) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(app, intent.getPackage());
        assertEquals(Uri.fromFile(file), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(file.isFile());
    }

    /**
     * Fetches watch?v=<id> from the shared server with a synchronous OkHttp call on the test
     * thread and requires the saved file to match it byte for byte.
     */
    static void assertHolds(File file, String videoId) throws Exception {
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInServer.shared().baseUrl() + "watch?v=" + videoId).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    /**
     * idle() first lets a queued snackbar show; if none is showing, findViewById gives null and
     * the call fails with a NullPointerException.
     */
    static String snackbar(Activity activity) {
        idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        String shown = text.getText().toString();
        // lets it time out and slide out, so the next one shows at once: one left waiting behind it may be collected
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shown;
    }

    @Test
    public void playsTheVideoAndItsRelatedOnesAndGoesBack() throws Exception {
        open(ID, TITLE);
        TextView player = (TextView) activity.getFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
        TextView title = activity.findViewById(R.id.txtTitle);
        RecyclerView related = activity.findViewById(R.id.rvVideo);
        assertEquals(ID, player.getText());
        assertEquals(TITLE, title.getText());

        waitFor(() -> related.getChildCount() > 0);
        assertEquals(25, related.getAdapter().getItemCount());
        related.getChildAt(0).performClick();
        assertEquals(FIRST_RELATED_ID, player.getText());
        assertEquals(FIRST_RELATED, title.getText());

        // A one-element array lets the anonymous observer increment a counter that the waitFor
        // lambda can read.
        int[] reloads = {0};
        related.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        // After the related tap, a refresh goes back to the video the activity was opened with and
        // reloads the related list exactly once.
        pullToRefresh(activity.findViewById(R.id.swipe_refresh));
        assertEquals(ID, player.getText());
        assertEquals(TITLE, title.getText());
        waitFor(() -> reloads[0] == 1);

        clickBack(activity.findViewById(R.id.toolbar));
        // The toolbar's back button finishes PlayVideo itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsTheVideoUnderItsTitleThenSendsItToWhatsApp() throws Exception {
        install("com.whatsapp");
        // The slash in the title becomes a space in the file name, so "Soch/Punjabi Status" is
        // saved as "Soch Punjabi Status.mp4".
        open(ID, "Soch/Punjabi Status");
        click(activity.findViewById(R.id.btn_whatsapp));

        File file = saved("Soch Punjabi Status");
        assertSent(sent(activity), "com.whatsapp", file);
        assertHolds(file, ID);
    }

    @Test
    public void sendsASavedVideoToEachAppAndMoreThroughTheChooser() throws Exception {
        install("com.instagram.android", "com.facebook.katana");
        open(ID, TITLE);
        File file = saved(TITLE);
        // A one-byte file saved beforehand means the shares send it straight away; its length is
        // still 1 at the end, so it was not downloaded again.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});

        click(activity.findViewById(R.id.btn_insta));
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.instagram.android", file);
        click(activity.findViewById(R.id.btn_fb));
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.facebook.katana", file);
        click(activity.findViewById(R.id.btn_other));
        // The "other" button wraps the send intent in a chooser, and the inner intent carries the
        // file but no package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSent(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null, file);
        assertEquals(1, file.length());
    }

    @Test
    public void tellsWhenTheAppIsMissingOrTheNetworkIsDown() throws Exception {
        open(ID, TITLE);
        click(activity.findViewById(R.id.btn_whatsapp));
        assertEquals("WhatsApp is not installed...", snackbar(activity));
        click(activity.findViewById(R.id.btn_insta));
        assertEquals("Instagram is not installed...", snackbar(activity));
        click(activity.findViewById(R.id.btn_fb));
        assertEquals("Facebook is not installed...", snackbar(activity));

        // With WhatsApp present but no network, nothing is started and no file is left behind.
        install("com.whatsapp");
        goOffline();
        click(activity.findViewById(R.id.btn_whatsapp));
        assertEquals("No Internet !!", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(saved(TITLE).exists());
    }

    @Test
    public void aFailedDownloadTellsTheUserAndLeavesNoFile() throws Exception {
        install("com.whatsapp");
        open("noSuchVideo", "Lost Video");
        click(activity.findViewById(R.id.btn_whatsapp));

        // A failed download reports itself through a toast, not a snackbar, and leaves neither a
        // partial file nor a share.
        waitFor(() -> "Download failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("Lost Video").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storagePermissionAnswerResumesTheWhatsAppShareOrRefuses() throws Exception {
        open(ID, TITLE);
        String[] storage = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // PlayVideo expects request code 101 directly, with no fragment bits; a denial only shows
        // the toast.
        activity.onRequestPermissionsResult(101, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant goes straight on to the WhatsApp share of the opened video, even though this
        // test installs no WhatsApp package.
        activity.onRequestPermissionsResult(101, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSent(sent(activity), "com.whatsapp", saved(TITLE));
    }
}
