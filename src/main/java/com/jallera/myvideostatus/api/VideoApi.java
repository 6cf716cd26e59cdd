/*
 * Declares the HTTP calls made through the Retrofit client: a streamed download of any absolute
 * URL, and two searches that resolve against the base URL and decode into SearchResponse.
 */
package com.jallera.myvideostatus.api;

import com.jallera.myvideostatus.api.response.SearchResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface VideoApi {

    @GET
    @Streaming
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * Retrofit leaves out any query parameter passed as null, so pageToken can be null when
     * fetching the first page.
     */
    @GET("search")
    Call<SearchResponse> search(@Query("q") String query,
                                @Query("maxResults") String maxResults,
                                @Query("part") String part,
                                @Query("key") String key,
                                @Query("pageToken") String pageToken,
                                @Query("type") String type,
                                @Query("order") String order,
                                @Query("safeSearch") String safeSearch);

    @GET("search")
    Call<SearchResponse> searchRelated(@Query("relatedToVideoId") String relatedToVideoId,
                                       @Query("maxResults") String maxResults,
                                       @Query("part") String part,
                                       @Query("key") String key,
                                       @Query("pageToken") String pageToken,
                                       @Query("type") String type);

}
