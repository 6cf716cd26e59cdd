// Stands in for the Google Analytics HitBuilders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    // HitBuilders.ScreenViewBuilder
    public static class c_2 {

        // build()
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
