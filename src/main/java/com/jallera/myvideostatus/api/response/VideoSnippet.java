/*
 * Gson target for the snippet of a search result, holding its publish time as a Date, its title,
 * and the Thumbnails set that supplies list and player images.
 */
package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VideoSnippet {

    @SerializedName("publishedAt")
    private Date publishedAt;

    @SerializedName("title")
    private String title;

    @SerializedName("thumbnails")
    private Thumbnails thumbnails;

    public Date getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
