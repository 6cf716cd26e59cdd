/*
 * Gson target for one search result, pairing the nested id object, which holds the video id, with
 * its snippet.
 */
package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

public class SearchItem {
    @SerializedName("id")
    private VideoIdHolder id;

    @SerializedName("snippet")
    private VideoSnippet snippet;

    public VideoIdHolder getId() {
        return id;
    }

    public VideoSnippet getSnippet() {
        return snippet;
    }
}
