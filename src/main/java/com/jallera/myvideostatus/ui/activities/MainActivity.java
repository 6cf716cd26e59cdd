/*
 * Hosts the navigation drawer and swaps SearchListingFragment, PlayVideoFragment and other screens
 * into one fragment container. On creation it reads video extras from the launching intent, starts
 * two asynchronous backend calls, asks for storage and camera permissions, and opens either the
 * lyrical listing or a video on top of it. One call feeds a promotional dialog for another app;
 * the other builds the adapter that the back-press dialog shows, and that field stays null until
 * the call succeeds. Back closes the drawer, then pops fragments, then offers an exit dialog whose
 * buttons either finish the activity or open this app's store page.
 */
package com.jallera.myvideostatus.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.adapters.AppListAdapter;
import com.jallera.myvideostatus.apps.AppInfo;
import com.jallera.myvideostatus.apps.AppsResponse;
import com.jallera.myvideostatus.network.ApiConfig;
import com.jallera.myvideostatus.network.ApiService;
import com.jallera.myvideostatus.network.ApiServiceFactory;
import com.jallera.myvideostatus.ui.fragments.about.AboutApp;
import com.jallera.myvideostatus.ui.fragments.about.AboutFragment;
import com.jallera.myvideostatus.ui.fragments.search.SearchListingFragment;
import com.jallera.myvideostatus.ui.fragments.settings.SettingsFragment;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideoFragment;
import com.jallera.myvideostatus.utils.MyApplication;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set by showAdDialog from the ad dialog's layout, so it holds the banner of the most recently
     * built ad dialog.
     */
    AdView adView;
    boolean isFirstLaunch = false;
    /**
     * Filled from the launching intent and again by onNewIntent; onCreate opens a video only when
     * both videoId and videoTitle are non-null.
     */
    private String videoId;
    private String videoTitle;
    private String thumbnailUrl;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Screen-view tracker taken from the application object in onCreate.
     */
    Tracker tracker;
    private DrawerLayout drawerLayout;
    /**
     * Each load method replaces this with a freshly created service built from the same base URL.
     */
    ApiService apiService;
   /**
    * Results of the app list call after entries with this app's package are dropped; null until
    * that call succeeds.
    */
   private ArrayList<AppInfo> apps;
    /**
     * Built when the list call succeeds; onBackPressed hands it to showAppListDialog, which
     * receives null if back is pressed before then.
     */
    AppListAdapter adapter;
  private   boolean isAdShown=false;
    /**
     * Configures an update check against the Play Store whose outcome is shown as a dialog, with
     * showEvery(5) passed to the library to space out how often it appears.
     */
    private void showUpdateDialog() {
       /* Update prompt from the app updater library. */
        final AppUpdater inAppUpdater = new AppUpdater(this)
                .setDisplay(Display.DIALOG)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .showEvery(5);
        // start() comes after every label is set, because it runs the check and shows the dialog
        // with whatever texts are configured at that moment.
        inAppUpdater.setTitleOnUpdateAvailable("Update available")
                .setContentOnUpdateAvailable("Check out the latest version available of my app!")
                .setTitleOnUpdateNotAvailable("Update not available")
                .setContentOnUpdateNotAvailable("No update available. Check for updates again later!")
                .setButtonUpdate("Update now?")
                .setButtonDismiss("Maybe later")
                .setButtonDoNotShowAgain("Huh, not interested")
                .start();

    }

    /**
     * Asks for storage write and camera together under request code 1, the code
     * onRequestPermissionsResult matches.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 1);
    }

    /**
     * Copies the three extras from the launching intent; a missing extra leaves its field null.
     */
    private void readIntentExtras() {
        videoId = getIntent().getStringExtra("VIDEO_ID");
        videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        thumbnailUrl = getIntent().getStringExtra("IMG");

    }

    /**
     * Maps each drawer item to either a fragment swap in the container or an outgoing intent; the
     * listing items differ only in the search phrase given to SearchListingFragment and the tag.
     * These replacements add no back-stack entry, so back from them goes straight to the exit
     * logic. Every item, including an unmatched id, closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.lyrical) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Love Romantic Lyrical Status Video"), "lyrical").commit();
        } else if (id == R.id.all_videos) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Video Status"), "all videos").commit();
        } else if (id == R.id.about) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AboutFragment()).commit();
        } else if (id == R.id.settings) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
        } else if (id == R.id.more_apps) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AboutApp()).commit();
        } else if (id == R.id.share) {
            // Shares a plain-text link to this app's store page through a chooser, so the user
            // picks the target app each time.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String appName = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            String body = appName;
            String subject = "WhatsApp video status - The First Great Video Status App ";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(sendIntent, "Share With"));
        } else if (id == R.id.rateus) {
            // Tries the market: scheme first; the flags start the store as a separate task entry
            // that is not kept in history.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached when nothing handles market: links, so the same store page is opened as
                // a web URL instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }

        } else if (id == R.id.english) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("English Status Video"), "english").commit();
        } else if (id == R.id.hindi) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Hindi Status Video"), "hindi").commit();
        } else if (id == R.id.guj) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Gujarati Status Video"), "gujarati").commit();
        } else if (id == R.id.pun) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Punjabi Status Video"), "punjabi").commit();

        } else if (id == R.id.tam) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Tamil Status Video"), "tamil").commit();
        } else if (id == R.id.tel) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Telugu Status Video"), "telugu").commit();
        } else if (id == R.id.marati) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Marathi Status Video"), "Marathi").commit();
        }
        // Runs for every item, so share and rate also close the drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Wraps the base context with Calligraphy so views inflated in this activity pick up the
     * library's custom fonts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Hides the soft keyboard when a touch is released outside the focused EditText. Focus is read
     * before dispatch, so the check applies only when an EditText held focus as the touch arrived,
     * and the event is dispatched first so the field still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates into the view's parent coordinates: a view with left
            // 20 drawn at screen x 100 maps a tap at raw x 90 to 90 + 20 - 100 = 10, which is left
            // of 20 and so outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            // Only ACTION_UP counts, so a drag that starts in the field and ends outside still
            // hides the keyboard; x equal to right counts as outside, y equal to bottom as inside.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * True when the active network is connected or still connecting; with no active network the
     * info is null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
 /**
  * Asks the backend for one promoted app keyed by this package name and shows it in the ad dialog.
  * The body must be JSON with a results object holding package, photo and name strings; bad JSON
  * or a missing key is caught and only printed, so no dialog appears. A non-2xx status is only
  * logged and a network failure does nothing.
  */
 public void loadAdSingleApp(){
    apiService= ApiServiceFactory.create(ApiService.class, ApiConfig.baseUrl);
    apiService.getAdSingleApp(getPackageName()).enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    // string() reads the whole body and consumes it, so the body can be read only
                    // once.
                    String json=response.body().string();
                    Log.e("-----------", "onResponse: "+json );
                    JSONObject jsonObject=new JSONObject(json);
                    JSONObject results=jsonObject.getJSONObject("results");
                    // Retrofit on Android delivers enqueue callbacks on the main thread, so the
                    // dialog can be built directly here.
                    showAdDialog(MainActivity.this ,results.getString("package"),results.getString("photo"),results.getString("name"));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                // Only the status code is logged; no dialog is shown for this case.
                Log.e(TAG, "onResponse: " + response.code());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {

        }
    });
 }


    /**
     * Fetches the app_data table, drops entries whose package equals this app's, and wraps the
     * rest in the adapter used by the back-press dialog. A non-2xx response or a network failure
     * shows the exit dialog right away, while the activity may still be starting.
     */
    public void loadAppList() {
        apiService = ApiServiceFactory.create(ApiService.class, ApiConfig.baseUrl);
        apiService.getAllAppData("app_data").enqueue(new Callback<AppsResponse>() {
            @Override
            public void onResponse(Call<AppsResponse> call, Response<AppsResponse> response) {

                if (response.isSuccessful()) {


                    apps = response.body().getResults();
                    for(int i=0;i<apps.size();i++)
                    {
                        // getPackageName() here is the activity's own package, compared against
                        // each entry's package.
                        if(apps.get(i).getPackageName().equals(getPackageName())){
                            apps.remove(i);
                        }
                    }
                    adapter = new AppListAdapter(MainActivity.this, apps);
                } else {

                    showExitDialog();


                }
            }

            @Override
            public void onFailure(Call<AppsResponse> call, Throwable t) {

                showExitDialog();
            }
        });

    }
    /**
     * Shows the exit layout with the given adapter in its RecyclerView, so the apps from
     * loadAppList appear above the two buttons. The negative button finishes the activity; the
     * positive one opens this app's store page or shows a toast when no store app handles the
     * link.
     */
    public void showAppListDialog(Activity context, final AppListAdapter adapter)
    {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen item views cached so scrolling back to them does not rebind.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setAdapter(adapter);
        Button dialogButtonNot = dialog.findViewById(R.id.dialogButtonNOT);
        dialogButtonNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();

            }
        });

        Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }
    /**
     * Builds the promo dialog: title text, an icon loaded by Glide from the photo URL, and a
     * banner ad in the layout's AdView, which is also stored in the adView field. Tapping the icon
     * or the positive button opens the promoted package's store page; the negative button only
     * dismisses. The context parameter builds the dialog, drives Glide and shows toasts, while
     * startActivity runs on this activity.
     */
    public void showAdDialog(Activity context, final String packageName, String photo, String name )
    {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_dialog);
        ImageView img_icon=dialog.findViewById(R.id.img_icon);
        TextView txt_title=dialog.findViewById(R.id.txt_title);
        txt_title.setText(name);

        // fitCenter scales the image to fit inside the view without cropping, and crossFade fades
        // it in once loaded.
        Glide.with(context).load(photo).fitCenter().crossFade().into(img_icon);

        adView=dialog.findViewById(R.id.adView);

        // An empty builder yields a default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Button dialogButtonNot = dialog.findViewById(R.id.dialogButtonNOT);
        dialogButtonNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();

            }
        });
        img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Same layout and buttons as showAppListDialog but with no adapter, used when the list call
     * fails or when back is pressed offline.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        Button dialogButtonNot = dialog.findViewById(R.id.dialogButtonNOT);
        dialogButtonNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();

            }
        });

        Button dialogButtonOk = dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Back is handled in priority order: close an open drawer, else pop one fragment such as a
     * video added with addToBackStack, else show the app list dialog when online or the plain exit
     * dialog when offline. super is never called, so back alone never closes the activity; only a
     * dialog's negative button does.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        else if (getSupportFragmentManager().getBackStackEntryCount() >0){
            getSupportFragmentManager().popBackStack();
        }
        else if(isNetworkAvailable()){
            showAppListDialog(this,adapter);
        }
        else {
            showExitDialog();
        }

    }
    /**
     * The content view is set before any fragment commit or findViewById, and the extras are read
     * before choosing which fragment to show. Both network calls start before the drawer is wired
     * and complete later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        readIntentExtras();
        loadAdSingleApp();
        loadAppList();
        requestStoragePermissions();
        if (videoId != null && videoTitle != null) {
            // The listing is committed first and the video replaces it with a back-stack entry, so
            // back from the video returns to the listing.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Love Romantic Lyrical Status Video"), "lyrical").commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, PlayVideoFragment.newInstance(videoId, videoTitle, thumbnailUrl)).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchListingFragment.newInstance("Love Romantic Lyrical Status Video"), "lyrical").commit();

        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The tracker comes from the application object, and one screen view named after the app
        // is sent per creation.
        tracker = ((MyApplication)getApplication()).getTracker();
        tracker.setScreenName(getResources().getString(R.string.Application_name));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        showUpdateDialog();
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,               // host Activity
                drawerLayout,       // DrawerLayout object
                null,
                R.string.drawer_open,   // "open drawer" description
                R.string.drawer_close); // "close drawer" description
        // Registered as the drawer listener and synced so its indicator matches the drawer's
        // current open state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);

        View headerView=navigationView.getHeaderView(0);
        ImageView imgView = headerView.findViewById(R.id.imgView);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first menu item checked at start-up; setting the check does not fire the
        // item-selected callback.
        navigationView.getMenu().getItem(0).setChecked(true);

        // Any exception while loading the header image is swallowed so start-up continues without
        // it.
        try{
            Glide.with(this).load(R.drawable.header).centerCrop().crossFade().into(imgView);
        }catch (Exception ee){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * When a new intent reaches this activity, reads the same three extras and pushes a
     * PlayVideoFragment onto the back stack. The extras are not checked here, so a missing one
     * reaches newInstance as null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            videoId = intent.getStringExtra("VIDEO_ID");
            videoTitle = intent.getStringExtra("VIDEO_TITLE");
            thumbnailUrl = intent.getStringExtra("IMG");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, PlayVideoFragment.newInstance(videoId, videoTitle, thumbnailUrl)).addToBackStack(null).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings action is consumed with no effect; other items fall through to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles request code 1 from requestStoragePermissions. Only the first result, storage write,
     * is checked: granting it does nothing, and any other outcome, including a cancelled request,
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(this, "Permission denied ", Toast.LENGTH_SHORT).show();
                }
                return;
            }


        }
    }
}
