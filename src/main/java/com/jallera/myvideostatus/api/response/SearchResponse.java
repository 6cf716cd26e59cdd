/*
 * Gson target for a search reply: the list of result items plus the token that requests the next
 * page.
 */
package com.jallera.myvideostatus.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse {
  @SerializedName("items")
  ArrayList<SearchItem> items;

  @SerializedName("nextPageToken")
  String nextPageToken;

  public ArrayList<SearchItem> getItems() {
    return items;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }
}
