package com.jallera.myvideostatus.ui.fragments.settings;

import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SettingsFragment extends i {
    @BindView
    SwitchCompat switchNotif;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130968636, null);
        ButterKnife.a(this, v);
        return v;
    }

    @Override
    public void t() {
        super.t();
        if (l() != null) {
            l().setRequestedOrientation(1);
        }
    }

    @Override
    public void u() {
        super.u();
        if (l() != null) {
            l().setRequestedOrientation(10);
        }
    }
}
