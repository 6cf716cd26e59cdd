/*
 * Shows video search results for one query in a pull-to-refresh list with ads, and loads further
 * pages as the user scrolls. onCreate reads the query from the arguments set by newInstance and
 * creates the presenter; onCreateView binds the views and sets up the banner ad, the drawer toggle
 * and the list. onActivityCreated starts the first search of 25 results unless the fragment has
 * already been paused. The presenter answers through showResults, which appends items and keeps
 * the next page token, or through showError, which swaps the list for an error message. The videos
 * list is shared with SearchListingAdapter, so it is changed in place and then
 * notifyDataSetChanged is called.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.adapters.AdInterleaveAdapter;
import com.jallera.myvideostatus.api.response.SearchItem;
import com.jallera.myvideostatus.api.response.SearchResponse;
import com.jallera.myvideostatus.ui.fragments.base.SearchFragment;
import com.jallera.myvideostatus.ui.fragments.searchQuery.SearchQueryListingFragment;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideo;
import com.jallera.myvideostatus.utils.ApiConstants;
import com.jallera.myvideostatus.utils.EndlessScrollListener;
import com.jallera.myvideostatus.utils.MyApplication;
import com.jallera.myvideostatus.utils.NetworkUtils;

import java.util.ArrayList;

public class SearchListingFragment extends SearchFragment implements OnVideoClickListener {

    private View rootView;
    @BindView(R.id.txtScreenTitle)
    TextView txtScreenTitle;
    @BindView(R.id.msgLayout)
    LinearLayout msgLayout;
    @BindView(R.id.imgError)
    ImageView imgError;
    @BindView(R.id.txtError)
    TextView txtError;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rvListing)
    RecyclerView rvListing;

    private String query;
    // refreshRequested is 1 after a pull-to-refresh, so the next results replace the list
    private int paused = 0, refreshRequested = 0;
    private ArrayList<SearchItem> videos = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private SearchListingAdapter adapter;
    MyApplication app;
    Toolbar toolbar;
    private SearchQueryPresenterImpl presenter;
    /**
     * Starts empty for the first page and is replaced by each response's token; a null token stops
     * onLoadMore from requesting more.
     */
    private String nextPageToken = "";
    private DrawerLayout drawerLayout;
    AdView adView;

    private void setupSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.bg_listing_ads, R.color.bg_listing_data, R.color.normalRed);
    }

    private void setupListeners() {

        // Requests the next 10 results with the stored token. refreshRequested stays 0 on this
        // path, so showResults appends them to the current items.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextPageToken == null) {
                    return;
                }
                if (!swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                presenter.search(query, "10",
                        "snippet", ApiConstants.API_KEY, nextPageToken);
            }
        };
        rvListing.addOnScrollListener(scrollListener);

        // A refresh sets refreshRequested, then searches from the first page (empty token) for 25
        // results, so showResults clears the old items first. When offline, no request is made, so
        // the spinner has to be stopped here.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected()) {
                    refreshRequested = 1;
                    presenter.search(query, "25", "snippet", ApiConstants.API_KEY, "");
                } else {
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getActivity(), "No Internet Connection ", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * Stores the query under the QUERY key, which onCreate reads back, so the fragment must be
     * built here or given the same argument.
     */
    public static SearchListingFragment newInstance(String query) {
        SearchListingFragment fragment = new SearchListingFragment();
        Bundle args = new Bundle();
        args.putString("QUERY", query);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates layoutManager, which setupListeners later needs for the scroll listener. The adapter
     * is handed to the RecyclerView wrapped by AdInterleaveAdapter's builder.
     */
    private void initViews() {

        toolbar.setTitle(query);
        layoutManager = new LinearLayoutManager(getActivity());

        // Keeps up to 30 off-screen rows bound, so scrolling back does not rebind them.
        rvListing.setItemViewCacheSize(30);
        rvListing.setLayoutManager(layoutManager);
        adapter = new SearchListingAdapter(getActivity(), videos, this, app);
        rvListing.setAdapter(AdInterleaveAdapter.AdInterleaveAdapterBuilder.create("YOUR_PLACEMENT_ID", adapter).build());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_search_listing, container, false);
        ButterKnife.bind(this, rootView);
        // Requires the host activity's Application to be MyApplication, or this cast throws.
        app = (MyApplication) getActivity().getApplication();

        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        toolbar = rootView.findViewById(R.id.toolbar);
        // The drawer belongs to the host activity, so its layout must contain drawer_layout; the
        // toggle links opening and closing it to this fragment's toolbar.
        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setupSwipeRefresh();
        // initViews must run before setupListeners because the endless scroll listener is built
        // from the layoutManager it creates.
        initViews();
        setupListeners();

        return rootView;
    }

    @Override
    public void onVideoClick(SearchItem item) {
        // Passes the video id, title and player thumbnail URL to PlayVideo as the ID, TITLE and
        // IMG extras.
        startActivity(new Intent(getActivity(), PlayVideo.class)
                .putExtra("ID", item.getId().getVideoId())
                .putExtra("TITLE", item.getSnippet().getTitle())
                .putExtra("IMG", item.getSnippet().getThumbnails().getPlayerThumbnail().getUrl()));

        app.onVideoOpened();

    }

    @Override
    public void showResults(SearchResponse response) {

        // Hides any earlier error and stops the spinner, and on a pending refresh clears the old
        // items before adding the new page. For example, with 40 items shown, a refresh of 25
        // results leaves 25, while a scroll load of 10 results makes 50.
        if (msgLayout.getVisibility() == View.VISIBLE) {
            msgLayout.setVisibility(View.GONE);
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        if (refreshRequested == 1) {
            videos.clear();
            refreshRequested = 0;

        }
        if (rvListing.getVisibility() == View.GONE) {
            rvListing.setVisibility(View.VISIBLE);
        }

        videos.addAll(response.getItems());
        adapter.notifyDataSetChanged();
        // The token is saved after the items are added; the next onLoadMore sends it back to fetch
        // the following page.
        nextPageToken = response.getNextPageToken();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter = new SearchQueryPresenterImpl(this);
        // Keeps this instance, with its query, videos list and paused flag, across configuration
        // changes, while the views are rebuilt in onCreateView.
        setRetainInstance(true);
        query = getArguments().getString("QUERY");

    }

    @Override
    public void showError(String message) {

        // Hides the list and shows the message with an error icon. The videos list itself is kept,
        // so a later showResults shows the old items plus the new ones unless a refresh cleared
        // them.
        txtError.setText(message);
        rvListing.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.ic_error);
        msgLayout.setVisibility(View.VISIBLE);

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // On first creation this shows the spinner and searches page one for 25 results. After a
        // pause, the retained list is reused and only a leftover message is hidden.
        if (paused == 0) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
            presenter.search(query, "25",
                    "snippet", ApiConstants.API_KEY, "");
        } else {
            if (msgLayout.getVisibility() == View.VISIBLE) {
                msgLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btnSearch)
    public void onSearchClick(View view) {
        // Replaces the fragCont container with the query screen for the current query and adds the
        // change to the back stack, so Back returns here.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragCont, SearchQueryListingFragment.newInstance(query))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Locks the screen to portrait while this fragment is resumed; onPause frees rotation
            // to the full sensor.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = 1;
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is set only in onCreateView, so it is null if the view was never created.
        if (adView != null) {
            adView.destroy();
        }
    }
}
