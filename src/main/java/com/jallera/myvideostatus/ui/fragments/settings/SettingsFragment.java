/*
 * Shows the settings layout with its notification switch bound through ButterKnife. The activity
 * is held in portrait while the fragment is resumed and returns to full-sensor rotation on pause.
 * No listener is set on the switch in this class.
 */
package com.jallera.myvideostatus.ui.fragments.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallera.myvideostatus.R;

public class SettingsFragment extends Fragment {
    @BindView(R.id.switchNotif)
    SwitchCompat switchNotif;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null once the fragment is detached, so the orientation change is
        // skipped then.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
