/*
 * Builds one Retrofit client on the first call and returns that same instance on every later call,
 * using Gson to turn response bodies into objects.
 */
package com.jallera.myvideostatus.api;

import com.jallera.myvideostatus.utils.ApiConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientProvider {

    private static Retrofit client = null;

    public static Retrofit getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return client;
    }

}
