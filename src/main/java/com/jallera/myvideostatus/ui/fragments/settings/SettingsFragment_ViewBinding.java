/*
 * Connects the settings fragment's notification switch field to its layout view, and clears that
 * field again on unbind.
 */
package com.jallera.myvideostatus.ui.fragments.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallera.myvideostatus.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;
        // Butter Knife fails here if the source has no switchNotif view or it is not a
        // SwitchCompat.
        target.switchNotif = Utils.findRequiredViewAsType(source, R.id.switchNotif, "field 'switchNotif'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Nulling target below makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchNotif = null;
    }
}
