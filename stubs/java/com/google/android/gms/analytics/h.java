// Stands in for the Google Analytics Tracker; it keeps the screen name and the last hit in memory and sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {

    private String screenName;
    private Map<String, String> lastHit;

    // setScreenName(String)
    public void a(String screenName) {
        this.screenName = screenName;
    }

    // send(Map)
    public void a(Map<String, String> hit) {
        lastHit = new HashMap<String, String>(hit);
        lastHit.put("&cd", screenName);
    }
}
