/*
 * Gson target that holds the url string of one JSON object.
 */
package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

public class Link {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
