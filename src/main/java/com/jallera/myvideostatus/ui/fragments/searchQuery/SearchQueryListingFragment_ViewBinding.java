/*
 * Connects SearchQueryListingFragment's annotated view fields and back-button click to views
 * looked up in the inflated layout, and clears them again in unbind. Each lookup is a required
 * one, so a layout without one of these ids fails at bind time with the quoted field or method
 * name in the message.
 */
package com.jallera.myvideostatus.ui.fragments.searchQuery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallera.myvideostatus.R;

public class SearchQueryListingFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can detach the click listener it sets.
     */
    private View backButton;
    private SearchQueryListingFragment target;

    public SearchQueryListingFragment_ViewBinding(final SearchQueryListingFragment target, View source) {
        this.target = target;
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
        target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msgLayout, "field 'msgLayout'", LinearLayout.class);
        target.rvListing = Utils.findRequiredViewAsType(source, R.id.rvFavourites, "field 'rvListing'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackPressed'");
        this.backButton = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackPressed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchQueryListingFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.imgError = null;
        target.msgLayout = null;
        target.rvListing = null;
        target.swipeRefresh = null;
        target.txtError = null;

        // Removing the listener drops its reference to the fragment along with the view field.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
