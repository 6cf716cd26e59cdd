/*
 * Gson model for a response whose results array becomes AppInfo items; the list starts empty, so a
 * missing key yields no items.
 */
package com.jallera.myvideostatus.apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppsResponse {

    @SerializedName("results")
    @Expose
    private ArrayList<AppInfo> results = new ArrayList<>();

    public ArrayList<AppInfo> getResults() {
        return results;
    }
}
