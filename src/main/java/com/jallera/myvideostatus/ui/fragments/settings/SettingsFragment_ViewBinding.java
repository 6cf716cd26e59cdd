package com.jallera.myvideostatus.ui.fragments.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.jallera.myvideostatus.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;
        target.switchNotif = b_2.a(source, R.id.switchNotif, "field 'switchNotif'", SwitchCompat.class);
    }
}
