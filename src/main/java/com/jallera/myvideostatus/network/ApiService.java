/*
 * Declares Retrofit calls to the backend: one posts a table name and maps the reply to
 * AppsResponse, the other returns a raw body for one package.
 */
package com.jallera.myvideostatus.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.jallera.myvideostatus.apps.AppsResponse;

import okhttp3.ResponseBody;

public interface ApiService {
@POST("get_all_app_data.php")
public Call<AppsResponse> getAllAppData(@Query("table_name") String name);
   @GET("get_ad_single_app.php")
    public Call<ResponseBody>getAdSingleApp(@Query("pkg") String name);
}
