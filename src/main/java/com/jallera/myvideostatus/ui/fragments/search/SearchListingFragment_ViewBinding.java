/*
 * Butter Knife binding that looks up the search fragment's views inside a source view, assigns
 * them to the fragment's fields, and routes btnSearch clicks to onSearchClick. The constructor
 * does all the binding. Calling unbind afterwards nulls those fields and detaches the click
 * listener, and a second unbind throws.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallera.myvideostatus.R;

public class SearchListingFragment_ViewBinding implements Unbinder {
	private SearchListingFragment target;

	private View searchClickView;

	public SearchListingFragment_ViewBinding(final SearchListingFragment target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the id is absent from source; the quoted text names the
		// field in that error.
		target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
		target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msgLayout, "field 'msgLayout'", LinearLayout.class);
		target.rvListing = Utils.findRequiredViewAsType(source, R.id.rvListing, "field 'rvListing'", RecyclerView.class);
		target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
		target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
		target.txtScreenTitle = Utils.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'txtScreenTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onSearchClick'");
		// Kept so unbind can remove the click listener later.
		searchClickView = view;
		// The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onSearchClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		SearchListingFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any repeated unbind hit the exception above.
		this.target = null;

		target.imgError = null;
		target.msgLayout = null;
		target.rvListing = null;
		target.swipeRefresh = null;
		target.txtError = null;
		target.txtScreenTitle = null;

		searchClickView.setOnClickListener(null);
		searchClickView = null;
	}
}
