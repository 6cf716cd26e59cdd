/*
 * Plays one chosen video in an embedded YouTube player, shows a horizontal list of videos fetched
 * for it, and lets the user download the shown video and share it to WhatsApp, Instagram, Facebook
 * or any app. Arguments from newInstance seed the fields in onCreate; onCreateView binds views,
 * loads an ad, attaches the player and sets up the list; onActivityCreated asks the presenter for
 * videos, whose answer arrives in showResults or showError. Two pairs of fields matter: videoId
 * and videoTitle keep the opening video, while shareId and displayTitle follow whichever video is
 * shown and drive downloads. Each share button pauses playback, checks connectivity and calls
 * startDownload, which either shares an existing file or opens the download dialog.
 */
package com.jallera.myvideostatus.ui.fragments.video;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.api.response.SearchItem;
import com.jallera.myvideostatus.api.response.SearchResponse;
import com.jallera.myvideostatus.ui.fragments.base.SearchFragment;
import com.jallera.myvideostatus.ui.fragments.download.DownloadDialogFragment;
import com.jallera.myvideostatus.ui.fragments.search.OnVideoClickListener;
import com.jallera.myvideostatus.ui.fragments.search.SearchMVP;
import com.jallera.myvideostatus.ui.fragments.search.SearchQueryPresenterImpl;
import com.jallera.myvideostatus.utils.ApiConstants;
import com.jallera.myvideostatus.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as three parties at once: the player's initialization listener, the list's click listener
 * and the view the presenter reports results to.
 */
public class PlayVideoFragment extends SearchFragment
        implements YouTubePlayer.OnInitializedListener, OnVideoClickListener, SearchMVP {
    /**
     * Id of the video now shown; starts as videoId, changes on a list click, resets on refresh,
     * and follows youtubeUrlPrefix in the download URL.
     */
    private String shareId;
    Toolbar toolbar;
    /**
     * Title of the video now shown with '/' replaced by spaces; startDownload uses it as the file
     * name.
     */
    private String displayTitle;
    private VideoAdapter adapter;
    private View rootView;
    private AdView adView;
    /**
     * Opening video id from the arguments; refresh reloads it in the player and refetches the list
     * for it.
     */
    private String videoId;
    private String videoTitle;
    private String imageUrl;
    private String youtubeUrlPrefix;
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerSupportFragment playerFragment;
    /**
     * The adapter holds this same list object, so showResults edits it in place and only has to
     * notify.
     */
    private ArrayList<SearchItem> videoList = new ArrayList<>();
    private String searchQuery = "";
    private int pageIndex = 0;
    private String pendingTitle = "";
    private String thumbUrl;
    private LinearLayoutManager layoutManager;
    private SearchQueryPresenterImpl presenter;
    /**
     * Last download dialog shown, kept so showError can dismiss it.
     */
    private DownloadDialogFragment downloadDialog;

    @BindView(R.id.rvVideo)
    RecyclerView rvRelatedVideo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.videoCard)
    CardView videoCard;

    /**
     * Stores the three values under "ID", "TITLE" and "IMG", which onCreate reads back, so
     * onCreate needs these arguments to be set.
     */
    public static PlayVideoFragment newInstance(String videoId, String videoTitle, String imgUrl) {
        PlayVideoFragment fragment = new PlayVideoFragment();
        Bundle arg = new Bundle();
        arg.putString("ID", videoId);
        arg.putString("TITLE", videoTitle);
        arg.putString("IMG", imgUrl);
        fragment.setArguments(arg);
        return fragment;
    }

    private void setupRefreshColors() {
        swipeRefresh.setColorSchemeResources(
                R.color.progress_color_1,
                R.color.progress_color_2,
                R.color.progress_color_3);
    }

   // appId: 1 WhatsApp, 2 Instagram, 4 Facebook, anything else opens the system chooser
   public void shareVideo(int appId, File file) {
       Uri uri = Uri.fromFile(file);
       // Text sent with the video: a promo line plus a store link built from this app's package
       // name, lower-cased with a fixed locale so the result does not depend on the device
       // language.
       String shareMSg = "\n\n" + getString(R.string.share_name)
               + " App\n\nDownload app get awesome video status !\n\n https://play.google.com/store/apps/details?id="
               + getActivity().getPackageName().toLowerCase(Locale.ENGLISH);
       if (appId == 1) {
           try {
               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               // With a target package set, startActivity throws ActivityNotFoundException when
               // that app is absent, and the catch turns that into a toast.
               shareIntent.setPackage("com.whatsapp");
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               startActivity(shareIntent);
           } catch (ActivityNotFoundException ex) {
               // runOnUiThread posts the toast to the main thread, or runs it at once when already
               // on it.
               getActivity().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(getActivity(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                   }
               });
           }
       } else if (appId == 2) {
           try {
               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               shareIntent.setPackage("com.instagram.android");
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               startActivity(shareIntent);
           } catch (ActivityNotFoundException ex) {
               getActivity().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(getActivity(), "Instagram not installed", Toast.LENGTH_SHORT).show();
                   }
               });

           }
       } else if (appId == 4) {
           try {
               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               shareIntent.setPackage("com.facebook.katana");
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               startActivity(shareIntent);
           } catch (ActivityNotFoundException ex) {
               getActivity().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(getActivity(), "Facebook not installed", Toast.LENGTH_SHORT).show();
                   }
               });

           }
       } else {
           try {
               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               // No package is set here, so the system chooser lets the user pick any app that
               // accepts video; appId 8 from onMoreClick lands here.
               startActivity(Intent.createChooser(shareIntent, "Share Video Status"));

           } catch (ActivityNotFoundException ex) {
               getActivity().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(getActivity(), "Something wrong !", Toast.LENGTH_SHORT).show();
                   }
               });
           }
       }
   }

   /**
    * Creates a new player fragment, registers this class for the init callbacks and puts it in
    * player_frame; the isAdded check keeps getFragmentManager from being used while detached.
    * Initialization completes later, so youTubePlayer stays null until onInitializationSuccess,
    * which is why other methods test it for null.
    */
   private void setupPlayer() {
       if (isAdded()) {
           playerFragment = YouTubePlayerSupportFragment.newInstance();
           playerFragment.initialize(ApiConstants.API_KEY, this);
           playerFragment.setRetainInstance(true);
           FragmentTransaction transaction = getFragmentManager().beginTransaction();
           transaction.replace(R.id.player_frame, playerFragment);
           transaction.commit();
       }
   }

   /**
    * Pull to refresh returns to the opening video: it reloads videoId in the player if it is
    * ready, refetches the list for it and resets shareId and displayTitle to it.
    */
   private void setupSwipeRefresh() {
       swipeRefresh.setOnRefreshListener(
               new SwipeRefreshLayout.OnRefreshListener() {
                   @Override
                   public void onRefresh() {
                       if (youTubePlayer != null) {
                           youTubePlayer.loadVideo(videoId);
                       }
                       presenter.fetchVideos(videoId, "25", "snippet", ApiConstants.API_KEY, "");
                       txtTitle.setText(videoTitle);
                       shareId = videoId;
                       displayTitle = videoTitle;
                       // The spinner stops here straight away instead of waiting for showResults.
                       if (swipeRefresh.isRefreshing()) {
                           swipeRefresh.setRefreshing(false);
                       }
                   }
               }
       );
   }

   /**
    * Strips '/' from the opening title before it becomes displayTitle, so the file name built from
    * it in startDownload holds no path separator; then backs a horizontal list with videoList.
    */
   private void setupRelatedList() {
       videoTitle = videoTitle.replace('/', ' ');
       txtTitle.setText(videoTitle);
       displayTitle = videoTitle;
       layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
       rvRelatedVideo.setLayoutManager(layoutManager);
       adapter = new VideoAdapter(getActivity(), videoList, this);
       rvRelatedVideo.setAdapter(adapter);
   }

   /**
    * getPackageInfo throws NameNotFoundException for a package that is not present, which maps to
    * false.
    */
   private boolean isAppInstalled(String packageName) {
       PackageManager pm = getActivity().getPackageManager();
       boolean installed = false;
       try {
           pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
           installed = true;
       } catch (PackageManager.NameNotFoundException e) {
           installed = false;
       }
       return installed;
   }

   /**
    * Looks for the file <external storage>/<app_name>/<displayTitle>.mp4 and shares it at once if
    * present, so a video already saved under the same title is not fetched again; otherwise opens
    * the download dialog with the watch URL, title and appId. For shareId "abc" and title "My
    * clip" the file is "My clip.mp4" and the URL is youtubeUrlPrefix followed by "abc".
    */
   private void startDownload(int appId) {
       File folder = new File(Environment.getExternalStorageDirectory() +
               "/" + getResources().getString(R.string.app_name));
       if (!folder.exists()) {
           // mkdirs also creates any missing parent folders.
           folder.mkdirs();
       }
       final File downloadVideoFile = new File(folder, displayTitle + ".mp4");
       if (downloadVideoFile.exists()) {
           shareVideo(appId, downloadVideoFile);
       } else {
           downloadDialog = DownloadDialogFragment.newInstance(youtubeUrlPrefix + shareId, displayTitle, appId);
           downloadDialog.setCancelable(true);
           downloadDialog.show(getFragmentManager(), "showSpeed");
       }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.video_play_activity, container, false);
       ButterKnife.bind(this, rootView);
       toolbar = rootView.findViewById(R.id.tool_bar);
       toolbar.setTitle(getResources().getString(R.string.app_name));
       toolbar.setNavigationIcon(R.drawable.back);
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               getFragmentManager().popBackStack();
           }
       });
       adView = rootView.findViewById(R.id.adView);
       AdRequest request = new AdRequest.Builder().build();
       adView.loadAd(request);
       setupPlayer();
       setupRelatedList();
       setupRefreshColors();
       setupSwipeRefresh();
       return rootView;

   }

   /**
    * Only request code 101 is handled, and only when every result is granted does the WhatsApp
    * download (appId 1) start. An empty grantResults array leaves perGranted false, so a cancelled
    * request counts as denied.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       switch (requestCode) {
           case 101: {
               boolean perGranted = false;
               for (int p : grantResults) {
                   if (p == PackageManager.PERMISSION_GRANTED) {
                       perGranted = true;
                   } else {
                       perGranted = false;
                       break;
                   }
               }
               if (perGranted) {
                   startDownload(1);
               } else {
                   // If the system says a rationale should be shown, a dialog offers to ask again
                   // with the same code 101, so the answer comes back here; otherwise only a toast
                   // is shown.
                   if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                       AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                       dialog.setTitle("Need Storage Permission");
                       dialog.setMessage("This app needs phone permission.");
                       dialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                               requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                       101);
                           }
                       });
                       dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                           }
                       });
                       dialog.show();
                   } else {
                       Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                   }
               }
               break;
           }
       }
   }

   @Override
   public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
       if (result.isUserRecoverableError()) { // recoverable error: let the player library show its dialog
           result.getErrorDialog(getActivity(), 100).show();
       } else {
           // Errors the user cannot recover from are shown as a toast with the result's text.
           String errorMessage = String.format(
                   "error: %s",
                   result.toString());
           Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
       }
   }

   /**
    * Acts only for a new player, not one the library restored: it keeps the player and, when
    * online, cues videoId, which loads it without starting playback, in the minimal control style.
    * Offline, the player stays empty until a refresh or a list click loads a video.
    */
   @Override
   public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                 boolean wasRestored) {
       if (!wasRestored) {
           youTubePlayer = player;
           if (NetworkUtils.isConnected()) {
               player.cueVideo(videoId);
               player.setFullscreen(false);
               player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
           }
           if (swipeRefresh.isRefreshing()) {
               swipeRefresh.setRefreshing(false);
           }

       }
   }

   /**
    * Same flow as onWhatsapp: needs WhatsApp, pauses playback and starts appId 1 when online.
    */
   @OnClick(R.id.fab_download)
   public void fabclickDownload(View view) {
       if (!isAppInstalled("com.whatsapp")) {
           Snackbar.make(rootView, "WhatsApp is not installed...", Snackbar.LENGTH_LONG).show();
       } else {
           if (youTubePlayer != null && youTubePlayer.isPlaying()) {
               youTubePlayer.pause();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(1);
           } else {
               Snackbar.make(rootView, "No Internet !!", Snackbar.LENGTH_LONG).show();
           }
       }
   }

   @OnClick(R.id.btn_fb)
   public void onFacebook(View view) {
       if (!isAppInstalled("com.facebook.katana")) {
           Snackbar.make(rootView, "Facebook is not installed...", Snackbar.LENGTH_LONG).show();
       } else {
           if (youTubePlayer != null && youTubePlayer.isPlaying()) {
               youTubePlayer.pause();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(4);
           } else {
               Snackbar.make(rootView, "No Internet !!", Snackbar.LENGTH_LONG).show();
           }
       }
   }

   @OnClick(R.id.btn_insta)
   public void onInsta(View view) {
       if (!isAppInstalled("com.instagram.android")) {
           Snackbar.make(rootView, "Instagram is not installed...", Snackbar.LENGTH_LONG).show();
       } else {
           if (youTubePlayer != null && youTubePlayer.isPlaying()) {
               youTubePlayer.pause();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(2);
           } else {
               Snackbar.make(rootView, "No Internet !!", Snackbar.LENGTH_LONG).show();
           }
       }
   }

   /**
    * Unlike the other buttons it checks for no installed app and passes 8, which shareVideo sends
    * to the system chooser.
    */
   @OnClick(R.id.btn_other)
   public void onMoreClick(View view) {
       if (youTubePlayer != null && youTubePlayer.isPlaying()) {
           youTubePlayer.pause();
       }
       if (NetworkUtils.isConnected()) {
           startDownload(8);
       } else {
           Snackbar.make(rootView, "No Internet !!", Snackbar.LENGTH_LONG).show();
       }
   }

   /**
    * Playback pauses before the download dialog opens. A connection is needed even when the file
    * already exists, because this check runs before startDownload looks for the file.
    */
   @OnClick(R.id.btn_whatsapp)
   public void onWhatsapp(View view) {
       if (!isAppInstalled("com.whatsapp")) {
           Snackbar.make(rootView, "WhatsApp is not installed...", Snackbar.LENGTH_LONG).show();
       } else {
           if (youTubePlayer != null && youTubePlayer.isPlaying()) {
               youTubePlayer.pause();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(1);
           } else {
               Snackbar.make(rootView, "No Internet !!", Snackbar.LENGTH_LONG).show();
           }
       }
   }

   /**
    * Switches the current video without touching videoId, so downloads use the clicked item while
    * refresh returns to the opening one; the title gets the same '/' replacement as in
    * setupRelatedList.
    */
   @Override
   public void onVideoClick(SearchItem video) {
       shareId = video.getId().getVideoId();
       thumbUrl = video.getSnippet().getThumbnails().getDefault().getUrl();
       if (youTubePlayer != null) {
           youTubePlayer.loadVideo(video.getId().getVideoId());
       }
       displayTitle = video.getSnippet().getTitle().replace('/', ' ');
       txtTitle.setText(displayTitle);
   }

   /**
    * Replaces the whole list rather than appending to it.
    */
   @Override
   public void showResults(SearchResponse searchResponse) {
       if (swipeRefresh.isRefreshing()) {
           swipeRefresh.setRefreshing(false);
       }
       videoList.clear();
       videoList.addAll(searchResponse.getItems());
       adapter.notifyDataSetChanged();
   }

   /**
    * Reads the arguments before any view exists, so onCreateView can use the title;
    * setRetainInstance keeps this instance, with its fields and presenter, across configuration
    * changes.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       youtubeUrlPrefix = "http://youtube.com/watch?v=";
       presenter = new SearchQueryPresenterImpl(this);
       setRetainInstance(true);
       videoId = getArguments().getString("ID");
       // The current-video fields start equal to the opening video.
       shareId = videoId;
       videoTitle = getArguments().getString("TITLE");
       displayTitle = videoTitle;
       imageUrl = getArguments().getString("IMG");
       thumbUrl = imageUrl;
   }

   /**
    * Stops the spinner, closes the download dialog if it is on screen and shows the message; the
    * null check covers the case where no download was ever started.
    */
   @Override
   public void showError(String errorMessage) {
       if (swipeRefresh.isRefreshing()) {
           swipeRefresh.setRefreshing(false);
       }
       if (downloadDialog != null) {
           if (downloadDialog.getDialog() != null && downloadDialog.getDialog().isShowing()) {
               downloadDialog.dismiss();
           }
       }
       Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show();
   }

   /**
    * Starts the list fetch once the host activity exists; the result comes back through
    * showResults or showError.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       if (presenter != null) {
           presenter.fetchVideos(videoId, "25", "snippet", ApiConstants.API_KEY, "");
       }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       // Saves the opening id under "currentVideoID".
       outState.putString("currentVideoID", videoId);
   }

   /**
    * Only pauses here; the player is released in onDestroy, because the retained fragment can
    * outlive its views.
    */
   @Override
   public void onDestroyView() {
       super.onDestroyView();
       if (youTubePlayer != null && youTubePlayer.isPlaying()) {
           youTubePlayer.pause();
       }
   }

   /**
    * Locks the screen to portrait while this screen is in the foreground; onPause hands rotation
    * back to the sensor.
    */
   @Override
   public void onResume() {
       super.onResume();
       if (getActivity() != null) {
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       }
   }

   @Override
   public void onPause() {
       super.onPause();
       if (getActivity() != null) {
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
       }
   }

   /**
    * Frees the player's resources when the fragment itself is destroyed.
    */
   @Override
   public void onDestroy() {
       super.onDestroy();
       if (youTubePlayer != null) {
           youTubePlayer.release();
       }
   }
}
