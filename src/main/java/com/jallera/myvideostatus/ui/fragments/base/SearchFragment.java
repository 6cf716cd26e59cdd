/*
 * Base for support-library fragments that implement SearchMVP; it adds nothing itself.
 */
package com.jallera.myvideostatus.ui.fragments.base;

import android.support.v4.app.Fragment;

import com.jallera.myvideostatus.ui.fragments.search.SearchMVP;

public abstract class SearchFragment extends Fragment implements SearchMVP {
}
