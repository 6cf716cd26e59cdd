/*
 * Gson model of one app entry: its name, its photo, and the package key, which maps to packageName
 * because package is a Java keyword. @Expose keeps each field when Gson is set to handle only
 * exposed fields.
 */
package com.jallera.myvideostatus.apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("photo")
    @Expose
    String photo;

    @SerializedName("package")
    @Expose
    String packageName;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPackageName() {
        return packageName;
    }
}
