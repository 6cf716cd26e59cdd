/*
 * Builds a Retrofit client for the given base URL, with Gson converting JSON bodies, and returns
 * its implementation of the service interface.
 */
package com.jallera.myvideostatus.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    public static <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
