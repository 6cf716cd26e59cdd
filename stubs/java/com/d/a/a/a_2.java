// Stands in for AppUpdater (com.github.javiersantos.appupdater.AppUpdater). The store it asks always answers with
// the installed version, so there is never an update: the display settings and texts are never shown.
package com.d.a.a;

import android.content.Context;

import com.d.a.a.a.b_2;
import com.d.a.a.a.d;

public class a_2 {

    public a_2(Context context) {
    }

    // setDisplay(Display)
    public a_2 a(b_2 display) {
        return this;
    }

    // setUpdateFrom(UpdateFrom)
    public a_2 a(d updateFrom) {
        return this;
    }

    // showEvery(Integer)
    public a_2 a(Integer times) {
        return this;
    }

    // setTitleOnUpdateAvailable(String)
    public a_2 a(String title) {
        return this;
    }

    // setContentOnUpdateAvailable(String)
    public a_2 b(String content) {
        return this;
    }

    // setTitleOnUpdateNotAvailable(String)
    public a_2 c(String title) {
        return this;
    }

    // setContentOnUpdateNotAvailable(String)
    public a_2 d(String content) {
        return this;
    }

    // setButtonUpdate(String)
    public a_2 e(String text) {
        return this;
    }

    // setButtonDismiss(String)
    public a_2 f(String text) {
        return this;
    }

    // setButtonDoNotShowAgain(String)
    public a_2 g(String text) {
        return this;
    }

    // start(): the store answers "no update", and the "no update" texts only show when asked for, so nothing shows.
    public void a() {
    }
}
