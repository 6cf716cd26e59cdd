package com.jallera.myvideostatus.utils;

import android.app.Application;

import com.google.android.gms.analytics.h;

public class MyApplication extends Application {

    private static MyApplication instance;
    private h tracker;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized h getTracker() {
        if (tracker == null) {
            tracker = new h();
        }
        return tracker;
    }

    public void onVideoOpened() {
        h t = getTracker();
        t.a("Video Opened");
        t.a(new com.google.android.gms.analytics.e.c_2().a());
    }
}
