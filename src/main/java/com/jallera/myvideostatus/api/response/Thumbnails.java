package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("medium")
    private Image medium;

    @SerializedName("high")
    private Link high;

    public Image getMedium() {
        return medium;
    }

    public Link getHigh() {
        return high;
    }
}
