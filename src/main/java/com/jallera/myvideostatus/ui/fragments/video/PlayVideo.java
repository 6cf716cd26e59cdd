/*
 * Plays one YouTube video in an embedded player, shows a horizontal strip of related videos, and
 * shares the current video as a local MP4 file to a chosen app. onCreate reads the starting video
 * id, title and image from the intent, starts the player fragment and asks the search presenter
 * for related videos, whose results or errors come back through showResults and showError. Tapping
 * a related video changes currentVideoId and shareTitle, and the share buttons then use those two
 * fields. shareWithApp shares a file that is already saved, or otherwise opens a download dialog.
 * A pull-to-refresh returns the screen to the video it was opened with.
 */
package com.jallera.myvideostatus.ui.fragments.video;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.api.response.SearchItem;
import com.jallera.myvideostatus.api.response.SearchResponse;
import com.jallera.myvideostatus.ui.fragments.download.DownloadDialogFragment;
import com.jallera.myvideostatus.ui.fragments.search.OnVideoClickListener;
import com.jallera.myvideostatus.ui.fragments.search.SearchMVP;
import com.jallera.myvideostatus.ui.fragments.search.SearchQueryPresenterImpl;
import com.jallera.myvideostatus.utils.ApiConstants;
import com.jallera.myvideostatus.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayVideo extends AppCompatActivity implements
        YouTubePlayer.OnInitializedListener, OnVideoClickListener, SearchMVP {
    private static final String TAG = PlayVideo.class.getSimpleName();
    /**
     * Set in onCreate and joined with currentVideoId to form the watch URL given to the download
     * dialog.
     */
    private String youtubeUrlPrefix;
    /**
     * Id from the launching intent; it stays fixed while currentVideoId follows whichever related
     * video was tapped, so a refresh can return to it.
     */
    private String videoId;
    private String videoTitle;
    /**
     * Assigned only in onInitializationSuccess when the player was not restored, so it stays null
     * until then and every use checks for null.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Backing list for relatedAdapter; showResults replaces its contents on each response.
     */
    private ArrayList<SearchItem> relatedVideos = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private VideoAdapter relatedAdapter;
    private String searchQuery = "";
    private int pageIndex = 0;
    private String nextPageToken = "";
    /**
     * Kept as a field so showError can dismiss the dialog if it is showing when a request fails.
     */
    private DownloadDialogFragment downloadDialog;
    /**
     * The video whose file is shared or downloaded; it starts equal to videoId and changes on each
     * related-video tap.
     */
    private String currentVideoId;
    @BindView(R.id.videoCard)
    CardView videoCard;
    @BindView(R.id.dfd)
    LinearLayout dfd;
    private String imageUrl;
    private String thumbnailUrl;
    @BindView(R.id.rvVideo)
    RecyclerView rvRelatedVideo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Used both as the displayed title and as the saved file's base name, with slashes already
     * replaced by spaces.
     */
    private String shareTitle;
    private SearchQueryPresenterImpl searchPresenter;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    Toolbar toolbar;

    @OnClick(R.id.btn_whatsapp)
    public void onWhatsapp(View view) {
        // The package check runs first, so a missing app only gets a message, with no pause and no
        // network check.
        boolean isAppInstalled = isAppInstalled("com.whatsapp");
        if (!isAppInstalled) {
            Snackbar.make(dfd, "WhatsApp is not installed...", Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // Playback is paused before sharing so the video does not keep playing while another
            // screen or dialog is in front.
            if (youTubePlayer != null) {
                if (youTubePlayer.isPlaying()) {
                    youTubePlayer.pause();
                }
            }
            if (NetworkUtils.isNetworkAvailable()) {
                // Share code 1 selects the first branch in shareVideo; the other buttons pass 2, 4
                // and 8.
                shareWithApp(1);
            } else {
                Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @OnClick(R.id.btn_insta)
    public void onInsta(View view) {
        boolean isAppInstalled = isAppInstalled("com.instagram.android");
        if (!isAppInstalled) {
            Snackbar.make(dfd, "Instagram is not installed...", Snackbar.LENGTH_LONG)
                    .show();
        } else {
            if (youTubePlayer != null) {
                if (youTubePlayer.isPlaying()) {
                    youTubePlayer.pause();
                }
            }
            if (NetworkUtils.isNetworkAvailable()) {
                shareWithApp(2);
            } else {
                Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @OnClick(R.id.btn_fb)
    public void onFacebook(View view) {
        boolean isAppInstalled = isAppInstalled("com.facebook.katana");
        if (!isAppInstalled) {
            Snackbar.make(dfd, "Facebook is not installed...", Snackbar.LENGTH_LONG)
                    .show();
        } else {
            if (youTubePlayer != null) {
                if (youTubePlayer.isPlaying()) {
                    youTubePlayer.pause();
                }
            }
            if (NetworkUtils.isNetworkAvailable()) {
                shareWithApp(4);
            } else {
                Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @OnClick(R.id.btn_other)
    public void onMoreClick(View v) {
        if (youTubePlayer != null) {
            if (youTubePlayer.isPlaying()) {
                youTubePlayer.pause();
            }
        }
        if (NetworkUtils.isNetworkAvailable()) {
            // Code 8 matches none of the app-specific branches in shareVideo, so it reaches the
            // generic chooser.
            shareWithApp(8);
        } else {
            Snackbar.make(dfd, "No Internet !!", Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * getPackageInfo succeeds for any installed package and throws NameNotFoundException for an
     * unknown name, which is mapped to false.
     */
    private boolean isAppInstalled(String packageName) {
        boolean installed;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Sends the file to the app chosen by shareAppNum: 1, 2 and 4 each pin a fixed target package,
     * and any other value opens a system chooser. Each intent carries the file URI as the stream
     * plus promotional text whose store link is built from this app's package name in lower case.
     * An ActivityNotFoundException from startActivity becomes a short toast instead of a crash.
     */
    public void shareVideo(int shareAppNum, File file) {
        Uri uri = Uri.fromFile(file);

        String shareText = ("\n\n" + getString(R.string.share_name) + " App\n\nDownload app get awesome video status !\n\n" +
                " https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH));

        if (shareAppNum == 1) {
            try {
                Intent shareIntentWhatsapp = new Intent(Intent.ACTION_SEND);
                shareIntentWhatsapp.setPackage("com.whatsapp");
                shareIntentWhatsapp.setType("video/*");
                shareIntentWhatsapp.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                shareIntentWhatsapp.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntentWhatsapp.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntentWhatsapp);
            } catch (ActivityNotFoundException ex) {
                // The toast is posted through runOnUiThread so it reaches the main thread even
                // when shareVideo is called from another thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PlayVideo.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        else if (shareAppNum == 2) {
            try {
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.setType("video/*");
                instagramIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                instagramIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(instagramIntent);
            } catch (ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PlayVideo.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        else if (shareAppNum == 4) {
            try {
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.setType("video/*");
                facebookIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(facebookIntent);
            } catch (ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PlayVideo.this, "Facebook not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Video Status"));
            } catch (ActivityNotFoundException ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PlayVideo.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }

    private void shareWithApp(int shareAppNum) {
        // Saved videos live in a folder named after app_name at the external storage root; the
        // folder is created on first use.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // For example, a shareTitle of "My Clip" maps to "<app_name>/My Clip.mp4"; if that file
        // already exists it is shared without downloading again.
        File file = new File(folder, shareTitle + ".mp4");
        if (file.exists()) {
            shareVideo(shareAppNum, file);
        } else {
            downloadDialog = DownloadDialogFragment.newInstance(youtubeUrlPrefix + currentVideoId, shareTitle, shareAppNum);
            downloadDialog.setCancelable(true);
            downloadDialog.show(getSupportFragmentManager(), "showSpeed");
        }
    }

    private void setupSwipeColors() {
        swipeRefresh.setColorSchemeResources(R.color.redblack, R.color.red,
                R.color.blue);

    }

    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets everything to the starting video: it reloads it in the player,
                // fetches related videos for it again, and restores the title, current id and
                // share title.
                if (youTubePlayer != null){
                    youTubePlayer.loadVideo(videoId);
                }
                searchPresenter.fetchVideos(videoId, "25", "snippet", ApiConstants.YOUTUBE_API_KEY, "");
                txtTitle.setText(videoTitle);
                currentVideoId = videoId;
                shareTitle = videoTitle;
                // The spinner stops right away instead of waiting for the fetch; showResults and
                // showError also clear it if it is still on.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void setupRelatedList() {
        // Slashes become spaces so the title, later used as a file name in shareWithApp, stays a
        // single path segment ("A/B" becomes "A B"). videoTitle must be non-null here, so the
        // launching intent has to carry a TITLE extra.
        videoTitle = videoTitle.replace('/', ' ');
        txtTitle.setText(videoTitle);
        shareTitle = videoTitle;
        // The related list scrolls horizontally and is not reversed.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvRelatedVideo.setLayoutManager(layoutManager);
        relatedAdapter = new VideoAdapter(this, relatedVideos, this);
        rvRelatedVideo.setAdapter(relatedAdapter);
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        Log.e(TAG, "onInitializationSuccess: ");
        // When the player was restored, the existing reference and cued video are kept as they
        // are.
        if (!wasRestored) {
            youTubePlayer = player;
            // cueVideo prepares the video without starting playback; without a network connection
            // nothing is cued.
            if (NetworkUtils.isNetworkAvailable()) {
                youTubePlayer.cueVideo(videoId);
                youTubePlayer.setFullscreen(false);
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

    }

    @Override
    public void onVideoClick(SearchItem searchItem) {
        // The tapped item becomes the share target, while videoId is left alone so a refresh still
        // goes back to the starting video.
        currentVideoId = searchItem.getId().getVideoId();
        thumbnailUrl = searchItem.getSnippet().getThumbnails().getDefault().getUrl();
        if (youTubePlayer != null) {
            youTubePlayer.loadVideo(searchItem.getId().getVideoId());
        }
        // Applies the same slash replacement as setupRelatedList, so file names built from it stay
        // valid.
        shareTitle = searchItem.getSnippet().getTitle().replace('/', ' ');
        txtTitle.setText(shareTitle);


    }

    @Override
    public void showResults(SearchResponse searchResponse) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // New results replace the previous list rather than being appended, and the adapter is
        // then told to redraw everything.
        relatedVideos.clear();
        relatedVideos.addAll(searchResponse.getItems());
        relatedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void showError(String error) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Each level is checked because the fragment can exist before or after its dialog is
        // created or shown.
        if (downloadDialog != null) {
            if (downloadDialog.getDialog() != null) {
                if (downloadDialog.getDialog().isShowing()) {
                    downloadDialog.dismiss();
                }
            }
        }
        Snackbar.make(dfd, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);
        // Binding has to come before setupRelatedList and the swipe setup, because they use the
        // bound views.
        ButterKnife.bind(this);
        youtubeUrlPrefix = "http://youtube.com/watch?v=";
        searchPresenter = new SearchQueryPresenterImpl(this);
        videoId = getIntent().getStringExtra("ID");
        currentVideoId = videoId;
        videoTitle = getIntent().getStringExtra("TITLE");
        shareTitle = videoTitle;
        imageUrl = getIntent().getStringExtra("IMG");
        thumbnailUrl = imageUrl;

        // The player fragment comes from the framework fragment manager, and initialize reports
        // back later through onInitializationSuccess or onInitializationFailure.
        YouTubePlayerFragment fragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        fragment.initialize(ApiConstants.YOUTUBE_API_KEY, this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.ic_action_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setupRelatedList must create relatedAdapter before the first fetch, so showResults has
        // an adapter to notify.
        setupRelatedList();
        setupSwipeColors();
        setupSwipeRefresh();

        if (searchPresenter != null) {
            // Makes the same request as a refresh, keyed by the starting video id.
            searchPresenter.fetchVideos(videoId, "25", "snippet", ApiConstants.YOUTUBE_API_KEY, "");

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the reference is still null if initialization never
        // succeeded.
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The orientation follows the sensor while the activity is paused, and onResume locks it
        // back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the starting id, not currentVideoId, under the key "currentVideoID".
        outState.putString("currentVideoID", videoId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled, and the Grant button in the dialog below asks again
        // with that same code.
        if (requestCode == 101) {
            boolean allgranted = false;

            // allgranted ends true only if every entry is granted; for example [GRANTED, DENIED]
            // stops at the second entry with false, and an empty array leaves it false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
                // On success, sharing is retried with code 1, the first app-specific branch.
                shareWithApp(1);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // The explanation dialog is reached when shouldShowRequestPermissionRationale
                // returns true for storage; its Grant button asks again.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs phone permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Activity.requestPermissions exists only from API level 23, so the call
                        // is guarded by the SDK version.
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    101);
                        }

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            } else {
                // Reached when the permission is denied and no rationale is to be shown, so the
                // request is not repeated.
                Toast.makeText(this, "Unable to get Permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
