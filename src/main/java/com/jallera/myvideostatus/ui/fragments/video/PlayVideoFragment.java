package com.jallera.myvideostatus.ui.fragments.video;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.a.s;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.d;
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

public class PlayVideoFragment extends SearchFragment
        implements com.google.android.youtube.player.c_2.a_2, OnVideoClickListener, SearchMVP {
    private String shareId;
    Toolbar toolbar;
    private String displayTitle;
    private VideoAdapter adapter;
    private View rootView;
    private AdView adView;
    private String videoId;
    private String videoTitle;
    private String imageUrl;
    private String youtubeUrlPrefix;
    private com.google.android.youtube.player.c_2 youTubePlayer;
    private d playerFragment;
    private ArrayList<SearchItem> videoList = new ArrayList<>();
    private String searchQuery = "";
    private int pageIndex = 0;
    private String pendingTitle = "";
    private String thumbUrl;
    private LinearLayoutManager layoutManager;
    private SearchQueryPresenterImpl presenter;
    private DownloadDialogFragment downloadDialog;

    @BindView
    RecyclerView rvRelatedVideo;
    @BindView
    SwipeRefreshLayout swipeRefresh;
    @BindView
    TextView txtTitle;
    @BindView
    CardView videoCard;

    public static PlayVideoFragment newInstance(String videoId, String videoTitle, String imgUrl) {
        PlayVideoFragment fragment = new PlayVideoFragment();
        Bundle arg = new Bundle();
        arg.putString("ID", videoId);
        arg.putString("TITLE", videoTitle);
        arg.putString("IMG", imgUrl);
        fragment.g(arg);
        return fragment;
    }

    private void setupRefreshColors() {
        swipeRefresh.setColorSchemeResources(
                R.color.progress_color_1,
                R.color.progress_color_2,
                R.color.progress_color_3);
    }

   // appId: 1 WhatsApp, 2 Instagram, 4 Facebook, anything else opens the system chooser
   private void shareVideo(int appId, File filename) {
       Uri uri = Uri.fromFile(filename);
       String shareMSg = "\n\n" + a(2131296372)
               + " App\n\nDownload app get awesome video status !\n\n https://play.google.com/store/apps/details?id="
               + l().getPackageName().toLowerCase(Locale.ENGLISH);
       if (appId == 1) {
           try {
               Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
               shareIntent.setPackage("com.whatsapp");
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               a(shareIntent);
           } catch (android.content.ActivityNotFoundException ex) {
               l().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(l(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                   }
               });
           }
       } else if (appId == 2) {
           try {
               Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
               shareIntent.setPackage("com.instagram.android");
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               a(shareIntent);
           } catch (android.content.ActivityNotFoundException ex) {
               l().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(l(), "Instagram not installed", Toast.LENGTH_SHORT).show();
                   }
               });

           }
       } else if (appId == 4) {
           try {
               Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
               shareIntent.setPackage("com.facebook.katana");
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               a(shareIntent);
           } catch (android.content.ActivityNotFoundException ex) {
               l().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(l(), "Facebook not installed", Toast.LENGTH_SHORT).show();
                   }
               });

           }
       } else {
           try {
               Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
               shareIntent.setType("video/*");
               shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
               shareIntent.putExtra(Intent.EXTRA_TEXT, shareMSg);
               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               a(Intent.createChooser(shareIntent, "Share Video Status"));

           } catch (android.content.ActivityNotFoundException ex) {
               l().runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(l(), "Something wrong !", Toast.LENGTH_SHORT).show();
                   }
               });
           }
       }
   }

   private void setupPlayer() {
       if (q()) {
           playerFragment = d.a();
           playerFragment.a(ApiConstants.API_KEY, this);
           playerFragment.e(true);
           s transaction = n().a();
           transaction.a(R.id.player_frame, playerFragment);
           transaction.b();
       }
   }

   private void setupSwipeRefresh() {
       swipeRefresh.setOnRefreshListener(
               new SwipeRefreshLayout.b_2() {
                   @Override
                   public void a() {
                       if (youTubePlayer != null) {
                           youTubePlayer.b(videoId);
                       }
                       presenter.fetchVideos(videoId, "25", "snippet", ApiConstants.API_KEY, "");
                       txtTitle.setText(videoTitle);
                       if (swipeRefresh.b()) {
                           swipeRefresh.setRefreshing(false);
                       }
                   }
               }
       );
   }

   private void setupRelatedList() {
       videoTitle = videoTitle.replace('/', ' ');
       txtTitle.setText(videoTitle);
       displayTitle = videoTitle;
       layoutManager = new LinearLayoutManager(l(), LinearLayoutManager.HORIZONTAL, false);
       rvRelatedVideo.setLayoutManager(layoutManager);
       adapter = new VideoAdapter(l(), videoList, this);
       rvRelatedVideo.setAdapter(adapter);
   }

   private boolean isAppInstalled(String packageName) {
       PackageManager pm = l().getPackageManager();
       boolean installed = false;
       try {
           pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
           installed = true;
       } catch (PackageManager.NameNotFoundException e) {
           installed = false;
       }
       return installed;
   }

   private void startDownload(int appId) {
       File unityPlayFolder = new File(Environment.getExternalStorageDirectory() +
               "/" + m().getString(R.string.app_name));
       if (!unityPlayFolder.exists()) {
           unityPlayFolder.mkdirs();
       }
       final File downloadVideoFile = new File(unityPlayFolder, displayTitle + ".mp4");
       if (downloadVideoFile.exists()) {
           shareVideo(appId, downloadVideoFile);
       } else {
           Bundle bundle = new Bundle();
           bundle.putString("CLICK_VIDEO_SHARE", shareId);
           l().e().a();
           downloadDialog = DownloadDialogFragment.newInstance(youtubeUrlPrefix + shareId, displayTitle, appId);
           downloadDialog.b(true);
           downloadDialog.a(n(), "showSpeed");
       }
   }

   @Override
   public void a(View view, Bundle savedInstanceState) {
       super.a(view, savedInstanceState);
   }

   @Override
   public View a(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.video_play_activity, container, false);
       ButterKnife.a(this, rootView);
       toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
       toolbar.setTitle(m().getString(R.string.app_name));
       toolbar.setNavigationIcon(R.drawable.back);
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               n().b();
           }
       });
       adView = (AdView) rootView.findViewById(R.id.adView);
       com.google.android.gms.ads.c_2 request = new com.google.android.gms.ads.c_2.a_2().a();
       adView.a(request);
       setupPlayer();
       setupRelatedList();
       setupRefreshColors();
       setupSwipeRefresh();
       return rootView;

   }

   @Override
   public void a(int requestCode, String[] permissions, int[] grantResults) {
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
                   if (android.support.v4.a.a_2.a(l(), "android.permission.READ_PHONE_STATE")) {
                       android.support.v7.app.d.a_2 dialog = new android.support.v7.app.d.a_2(l());
                       dialog.a("Need Storage Permission");
                       dialog.b("This app needs phone permission.");
                       dialog.a("Grant", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                               a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                       101);
                           }
                       });
                       dialog.b("Cancel", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                           }
                       });
                       dialog.c();
                   } else {
                       Toast.makeText(l(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                   }
               }
               break;
           }
       }
   }

   @Override
   public void a(com.google.android.youtube.player.c_2.c_3 provider, com.google.android.youtube.player.b_2 result) {
       if (result.a()) { // recoverable error: let the player library show its dialog
           result.a(l(), 100).show();
       } else {
           String errorMessage = String.format(
                   "error",
                   result.toString());
           Toast.makeText(l(), errorMessage, Toast.LENGTH_LONG).show();
       }
   }

   @Override
   public void a(com.google.android.youtube.player.c_2.c_3 provider, com.google.android.youtube.player.c_2 player,
                 boolean wasRestored) {
       if (!wasRestored) {
           youTubePlayer = player;
           if (NetworkUtils.isConnected()) {
               player.a(videoId);
               player.a(false);
               player.a(com.google.android.youtube.player.c_2.b_2.MINIMAL);
           }
           if (swipeRefresh.b()) {
               swipeRefresh.setRefreshing(false);
           }

       }
   }

   @OnClick
   public void fabclickDownload(View view) {
       if (!isAppInstalled("com.whatsapp")) {
           Snackbar.a(rootView, "WhatsApp is not installed...", Snackbar.LENGTH_LONG).a();
       } else {
           if (youTubePlayer != null && youTubePlayer.c()) {
               youTubePlayer.b();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(1);
           } else {
               Snackbar.a(rootView, "No Internet !!", Snackbar.LENGTH_LONG).a();
           }
       }
   }

   @OnClick
   public void onFacebook(View view) {
       if (!isAppInstalled("com.facebook.katana")) {
           Snackbar.a(rootView, "Facebook is not installed...", Snackbar.LENGTH_LONG).a();
       } else {
           if (youTubePlayer != null && youTubePlayer.c()) {
               youTubePlayer.b();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(4);
           } else {
               Snackbar.a(rootView, "No Internet !!", Snackbar.LENGTH_LONG).a();
           }
       }
   }

   @OnClick
   public void onInsta(View view) {
       if (!isAppInstalled("com.instagram.android")) {
           Snackbar.a(rootView, "Instagram is not installed...", Snackbar.LENGTH_LONG).a();
       } else {
           if (youTubePlayer != null && youTubePlayer.c()) {
               youTubePlayer.b();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(3);
           } else {
               Snackbar.a(rootView, "No Internet !!", Snackbar.LENGTH_LONG).a();
           }
       }
   }

   @OnClick
   public void onMoreClick(View view) {
       if (youTubePlayer != null && youTubePlayer.c()) {
           youTubePlayer.b();
       }
       if (NetworkUtils.isConnected()) {
           startDownload(8);
       } else {
           Snackbar.a(rootView, "No Internet !!", Snackbar.LENGTH_LONG).a();
       }
   }

   @OnClick
   public void onWhatsapp(View view) {
       if (!isAppInstalled("com.whatsapp")) {
           Snackbar.a(rootView, "WhatsApp is not installed...", Snackbar.LENGTH_LONG).a();
       } else {
           if (youTubePlayer != null && youTubePlayer.c()) {
               youTubePlayer.b();
           }
           if (NetworkUtils.isConnected()) {
               startDownload(1);
           } else {
               Snackbar.a(rootView, "No Internet !!", Snackbar.LENGTH_LONG).a();
           }
       }
   }

   @Override
   public void onVideoClick(SearchItem video) {
       shareId = video.getId().getVideoId();
       displayTitle = video.getSnippet().getTitle();
       thumbUrl = video.getSnippet().getThumbnails().getDefault().getUrl();
       if (youTubePlayer != null) {
           youTubePlayer.b(video.getId().getVideoId());
       }
       displayTitle = video.getSnippet().getTitle().replace('/', ' ');
       txtTitle.setText(displayTitle);
   }

   @Override
   public void showResults(SearchResponse searchResponse) {
       if (swipeRefresh.b()) {
           swipeRefresh.setRefreshing(false);
       }
       videoList.clear();
       videoList.addAll(searchResponse.getItems());
       adapter.e();
   }

   @Override
   public void b(Bundle savedInstanceState) {
       super.b(savedInstanceState);
       youtubeUrlPrefix = "http://youtube.com/watch?v=";
       presenter = new SearchQueryPresenterImpl(this);
       e(true);
       videoId = i().getString("ID");
       shareId = videoId;
       videoTitle = i().getString("TITLE");
       displayTitle = videoTitle;
       imageUrl = i().getString("IMG");
       thumbUrl = imageUrl;
   }

   @Override
   public void showError(String errorMessage) {
       Bundle b = new Bundle();
       b.putString("PLAY_VIDEO_FRAGMENT", errorMessage);
       if (swipeRefresh.b()) {
           swipeRefresh.setRefreshing(false);
       }
       if (downloadDialog != null) {
           if (downloadDialog.b() != null && downloadDialog.b().isShowing()) {
               downloadDialog.a();
           }
       }
       Snackbar.a(rootView, errorMessage, Snackbar.LENGTH_LONG).a();
   }

   @Override
   public void d(Bundle savedInstanceState) {
       super.d(savedInstanceState);
       if (presenter != null) {
           presenter.fetchVideos(videoId, "25", "snippet", ApiConstants.API_KEY, "");
       }
   }

   @Override
   public void e(Bundle outState) {
       super.e(outState);
       outState.putString("currentVideoID", videoId);
   }

   @Override
   public void g() {
       super.g();
       if (youTubePlayer != null && youTubePlayer.c()) {
           youTubePlayer.b();
       }
   }

   @Override
   public void t() {
       super.t();
       if (l() != null) {
           l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       }
   }

   @Override
   public void u() {
       super.u();
       if (l() != null) {
           l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
       }
   }

   @Override
   public void v() {
       super.v();
       if (youTubePlayer != null && youTubePlayer.c()) {
           youTubePlayer.a();
       }
   }
}
