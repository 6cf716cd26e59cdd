/*
 * Gson target for the id object of a search item, exposing only its videoId.
 */
package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

public class VideoIdHolder {
    @SerializedName("videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
