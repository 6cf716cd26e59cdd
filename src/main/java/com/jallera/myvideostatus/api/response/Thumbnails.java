/*
 * Gson target for the thumbnail set of a snippet, mapping its medium, high and default keys.
 */
package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("medium")
    private Image medium;

    @SerializedName("high")
    private Link high;

    /**
     * A Java field can't be named default because it is a reserved word, so the annotation maps
     * the JSON key onto it.
     */
    @SerializedName("default")
    private Image defaultImage;

    public Image getMedium() {
        return medium;
    }

    public Link getHigh() {
        return high;
    }

    public Image getListThumbnail() {
        return medium;
    }

    public Link getPlayerThumbnail() {
        return high;
    }

    public Image getDefault() {
        return defaultImage;
    }
}
