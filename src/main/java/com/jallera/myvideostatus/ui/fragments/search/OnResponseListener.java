/*
 * Callback that receives either a search response or an error message.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import com.jallera.myvideostatus.api.response.SearchResponse;

public interface OnResponseListener {
    void onResponse(SearchResponse response);

    void onError(String errorMessage);
}
