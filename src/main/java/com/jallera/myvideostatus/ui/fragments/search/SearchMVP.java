/*
 * View contract the presenter calls to display search results or an error message.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import com.jallera.myvideostatus.api.response.SearchResponse;

public interface SearchMVP {

	void showResults(SearchResponse response);

	void showError(String message);
}
