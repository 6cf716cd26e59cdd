/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * before that call. It builds one analytics Tracker lazily under the instance lock. onVideoOpened
 * sets that tracker's screen name to "Video Opened" and sends a screen-view hit.
 */
package com.jallera.myvideostatus.utils;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

    private static MyApplication instance;
    private Tracker tracker;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public void onVideoOpened() {
        Tracker t = getTracker();
        t.setScreenName("Video Opened");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
