/*
 * Shows a searchable list of videos: the text in the search box, with the extra term from the
 * fragment arguments appended, goes to the presenter. Results come back through showResults and
 * are added in place to the videos list that the adapter displays. The keyboard search action and
 * swipe-to-refresh start a new 25-item request and set a flag so that showResults clears the list
 * first. The endless scroll listener asks for 10 more items with the saved nextPageToken. onCreate
 * reads the extra term and creates the presenter before onCreateView wires the listeners that use
 * them.
 */
package com.jallera.myvideostatus.ui.fragments.searchQuery;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.jallera.myvideostatus.api.response.SearchItem;
import com.jallera.myvideostatus.api.response.SearchResponse;
import com.jallera.myvideostatus.ui.fragments.base.SearchFragment;
import com.jallera.myvideostatus.ui.fragments.search.OnVideoClickListener;
import com.jallera.myvideostatus.ui.fragments.search.SearchListingAdapter;
import com.jallera.myvideostatus.ui.fragments.search.SearchQueryPresenterImpl;
import com.jallera.myvideostatus.ui.fragments.video.PlayVideoFragment;
import com.jallera.myvideostatus.utils.ApiConstants;
import com.jallera.myvideostatus.utils.EndlessScrollListener;
import com.jallera.myvideostatus.utils.MyApplication;
import com.jallera.myvideostatus.utils.NetworkUtils;

import java.util.ArrayList;

public class SearchQueryListingFragment extends SearchFragment implements OnVideoClickListener {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.imgError)
    ImageView imgError;
    @BindView(R.id.msgLayout)
    LinearLayout msgLayout;
    @BindView(R.id.rvFavourites)
    RecyclerView rvListing;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.txtError)
    TextView txtError;
    /**
     * Wraps the videos list itself, so changes made in showResults appear only after
     * notifyDataSetChanged.
     */
    private SearchListingAdapter adapter;
    AdView adView;
    /**
     * The box text plus searchQuery, kept so that later pages repeat exactly the query of the
     * first page.
     */
    private String currentQuery;
    private EndlessScrollListener endlessScrollListener;
    private LinearLayoutManager layoutManager;
    MyApplication app;
    /**
     * Token from the last response; a null token stops onLoadMore from asking for further pages.
     */
    private String nextPageToken = "";
    /**
     * Set to 1 by a keyboard search so the next showResults clears the old results instead of
     * appending; showResults resets it to 0.
     */
    private int newSearch = 0;
    private SearchQueryPresenterImpl presenter;
    /**
     * Same role as newSearch, but set by swipe-to-refresh.
     */
    private int refreshRequested = 0;
    private int paused = 0;
    private String searchQuery;
    private ArrayList<SearchItem> videos = new ArrayList<>();

    private void setupSwipeRefresh() {
        this.swipeRefresh.setColorSchemeResources(R.color.bg_listing_ads, R.color.bg_listing_data, R.color.normalRed);
    }

    /**
     * Must run after setupRecyclerView, because the scroll listener is built around layoutManager.
     */
    private void setupListeners() {
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so the system's default handling still
                // runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // A blank or whitespace-only query sends nothing and leaves the keyboard open, but
                // the action is still consumed by returning true.
                if (!edtSearch.getText().toString().trim().isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        swipeRefresh.setRefreshing(true);
                        // Example: typing "funny" with searchQuery "status" gives "funny status";
                        // the untrimmed box text is used.
                        currentQuery = edtSearch.getText().toString() + " " + searchQuery;
                        Log.d("query", currentQuery);
                        newSearch = 1;
                        txtError.setText("Keep calm !! \n and \n seat back, we are searching");
                        // The empty page token is the only difference from the paging call in
                        // onLoadMore, apart from the item count.
                        presenter.search(currentQuery, "25", "snippet", ApiConstants.API_KEY, "");
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        this.endlessScrollListener = new EndlessScrollListener(this.layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                // Once a response carries no next-page token, scrolling keeps calling this but
                // sends no further requests.
                if (nextPageToken == null) {
                    return;
                }
                // showResults or showError hides the spinner again when the response arrives.
                if (!swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                presenter.search(currentQuery, "10", "snippet", ApiConstants.API_KEY, nextPageToken);
            }
        };
        this.rvListing.addOnScrollListener(this.endlessScrollListener);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This check is not trimmed, unlike the keyboard path, so a box holding only
                // spaces still runs a refresh.
                if (!edtSearch.getText().toString().isEmpty()) {
                    refreshRequested = 1;
                    currentQuery = edtSearch.getText().toString() + " " + searchQuery;
                    presenter.search(currentQuery, "25", "snippet", ApiConstants.API_KEY, "");
                } else if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * onCreate reads the extra search term back under the same "SRCH" key, so callers should
     * create the fragment through this factory.
     */
    public static SearchQueryListingFragment newInstance(String searchQuery) {
        SearchQueryListingFragment fragment = new SearchQueryListingFragment();
        Bundle b = new Bundle();
        b.putString("SRCH", searchQuery);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Hands the adapter the videos list itself, so that showResults can fill it in place.
     */
    private void setupRecyclerView() {
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.rvListing.setItemViewCacheSize(30);
        this.rvListing.setLayoutManager(this.layoutManager);
        this.adapter = new SearchListingAdapter(getActivity(), this.videos, this, this.app);
        this.rvListing.setAdapter(this.adapter);
    }

    /**
     * Binds the views before the setup methods touch them, then loads a banner ad into the
     * layout's adView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_query, container, false);
        ButterKnife.bind(this, v);
        this.app = (MyApplication) getActivity().getApplication();
        this.adView = v.findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        setupSwipeRefresh();
        setupRecyclerView();
        setupListeners();
        return v;
    }

    @Override
    public void onVideoClick(SearchItem item) {
        // Passes the video id, title and default thumbnail URL to the player; addToBackStack lets
        // Back return to this list.
        getFragmentManager().beginTransaction().replace(R.id.rootView, PlayVideoFragment.newInstance(item.getId().getVideoId(), item.getSnippet().getTitle(), item.getSnippet().getThumbnails().getDefault().getUrl())).addToBackStack(null).commit();
    }

    /**
     * Order matters: the message is shown for an empty response, the list is cleared if a new
     * search or refresh is pending, the items are appended, and the message is hidden again if the
     * list is not empty. Example: if a later page comes back empty while 35 videos are listed, "No
     * video found" is set but then hidden, because videos is still non-empty. If a new search
     * returns nothing, the list is cleared and the message stays visible.
     */
    @Override
    public void showResults(SearchResponse searchResponse) {
        if (searchResponse.getItems().isEmpty()) {
            if (this.msgLayout.getVisibility() == View.GONE) {
                this.msgLayout.setVisibility(View.VISIBLE);
            }
            this.txtError.setText("Oops !! \n No video found");
            this.imgError.setImageResource(R.drawable.ic_error);
        } else if (!this.videos.isEmpty() && this.msgLayout.getVisibility() == View.VISIBLE) {
            this.msgLayout.setVisibility(View.GONE);
        }
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
        if (this.refreshRequested == 1 || this.newSearch == 1) {
            this.videos.clear();
            this.refreshRequested = 0;
            this.newSearch = 0;
        }
        this.videos.addAll(searchResponse.getItems());
        if (!this.videos.isEmpty() && this.msgLayout.getVisibility() == View.VISIBLE) {
            this.msgLayout.setVisibility(View.GONE);
        }
        this.adapter.notifyDataSetChanged();
        // Saved last; a null token from the final page makes onLoadMore stop.
        this.nextPageToken = searchResponse.getNextPageToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.searchQuery = getArguments().getString("SRCH");
        this.presenter = new SearchQueryPresenterImpl(this);
        // Keeps this instance, and with it videos, both tokens and the presenter, across
        // configuration changes, while onCreateView rebuilds the views around the same list.
        setRetainInstance(true);
    }

    /**
     * Only updates the message text and the spinner; the message area's visibility and the list
     * are left as they are.
     */
    @Override
    public void showError(String error) {
        this.txtError.setText(error);
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focuses the box and asks for the soft keyboard so the user can type at once.
        this.edtSearch.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.edtSearch, InputMethodManager.SHOW_IMPLICIT);
        // After the views are rebuilt over a retained non-empty list, hides the message area.
        if (!this.videos.isEmpty() && this.msgLayout.getVisibility() == View.VISIBLE) {
            this.msgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes this fragment from the back stack and hides the keyboard the box may have opened.
     */
    @OnClick(R.id.backButton)
    public void onBackPressed(View v) {
        getFragmentManager().popBackStack();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Holds the activity in portrait while this fragment is resumed; onPause brings back
        // full-sensor rotation for the screen that follows.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = 1;
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
