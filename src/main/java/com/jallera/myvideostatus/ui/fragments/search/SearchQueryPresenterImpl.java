/*
 * Presenter that forwards search requests to its own interactor, passing itself as the callback,
 * and relays each response or error straight to the view.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import com.jallera.myvideostatus.api.response.SearchResponse;

public class SearchQueryPresenterImpl implements OnResponseListener, SearchQueryPresenter {
    private final SearchMVP view;
    private final SearchQueryInteractorImpl interactor;

    public SearchQueryPresenterImpl(SearchMVP view) {
        // Builds its interactor directly, so each presenter owns a separate one.
        interactor = new SearchQueryInteractorImpl();
        this.view = view;
    }

    @Override
    public void onResponse(SearchResponse response) {
        view.showResults(response);
    }

    @Override
    public void onError(String errorMessage) {
        view.showError(errorMessage);
    }

    /**
     * Arguments pass through unchanged, and this presenter is the listener that receives the
     * outcome.
     */
    public void search(String query, String maxresults, String part, String key, String pageToken) {
        interactor.searchVideos(query, maxresults, part, key, pageToken, this);
    }

    public void fetchVideos(String query, String maxresults, String part, String key, String pageToken) {
        interactor.fetchVideos(query, maxresults, part, key, pageToken, this);
    }
}
