/*
 * Runs video search requests through a Retrofit VideoApi service and reports each outcome to an
 * OnResponseListener, either as a parsed SearchResponse or as an error message. searchVideos
 * checks connectivity first and adds the fixed values video, date and strict to the request.
 * fetchVideos calls searchRelated with video and has no connectivity check. Both methods are
 * asynchronous: enqueue returns at once and the listener is called later from Retrofit's callback.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.jallera.myvideostatus.api.ApiClientProvider;
import com.jallera.myvideostatus.api.VideoApi;
import com.jallera.myvideostatus.api.response.SearchResponse;
import com.jallera.myvideostatus.utils.ApiConstants;
import com.jallera.myvideostatus.utils.NetworkUtils;

import okhttp3.ResponseBody;

public class SearchQueryInteractorImpl implements SearchQueryInteractor {

    /**
     * Holds a request for cancel() to stop; while it is null, cancel does nothing.
     */
    private Call<ResponseBody> call;
    private final VideoApi apiService;

    public SearchQueryInteractorImpl() {
        apiService = ApiClientProvider.getClient().create(VideoApi.class);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void searchVideos(String query, String maxresults, String part, String key, String pageToken, final OnResponseListener listener) {

        // When offline, the listener gets the no-internet message at once and no request is sent.
        if (!NetworkUtils.isConnected()) {
            listener.onError(ApiConstants.NO_INTERNET_MESSAGE);
            return;
        }

        apiService
                .search(query, maxresults, part, key, pageToken, "video", "date", "strict")
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        // Non-2xx HTTP replies get a fixed retry message, while network or parsing
                        // failures reach onFailure and get a different fixed message.
                        if (response.isSuccessful()) {
                            listener.onResponse(response.body());
                        } else {
                            listener.onError("Please try again, pull to refresh");
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        listener.onError("Don't keep calm, Please try again");
                    }
                });
    }


    public void fetchVideos(String query, String maxresults, String part, String key, String pageToken, final OnResponseListener listener) {
        apiService.searchRelated(query, maxresults, part, key, pageToken, "video").enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

                // Needs both a body and an HTTP code of exactly 200; anything else reports the raw
                // HTTP status message.
                if (response.body() != null && response.raw().code() == 200) {
                    listener.onResponse(response.body());
                } else {
                    listener.onError(response.raw().message());
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {

                if (t.getLocalizedMessage().contains("www.googleapis.com")) {
                    listener.onError("Please try again");
                } else {
                    listener.onError(t.getLocalizedMessage());
                }
            }
        });
    }
}
