/*
 * Callback invoked with the search item the user clicked.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import com.jallera.myvideostatus.api.response.SearchItem;

public interface OnVideoClickListener {
    void onVideoClick(SearchItem item);
}
