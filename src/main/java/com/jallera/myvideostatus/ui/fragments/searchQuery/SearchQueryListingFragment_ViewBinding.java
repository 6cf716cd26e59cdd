package com.jallera.myvideostatus.ui.fragments.searchQuery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.jallera.myvideostatus.R;

public class SearchQueryListingFragment_ViewBinding implements Unbinder {
    private View backButton;
    private SearchQueryListingFragment target;

    public SearchQueryListingFragment_ViewBinding(final SearchQueryListingFragment target, View source) {
        this.target = target;
        target.edtSearch = b_2.a(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.imgError = b_2.a(source, R.id.imgError, "field 'imgError'", ImageView.class);
        target.msgLayout = b_2.a(source, R.id.msgLayout, "field 'msgLayout'", LinearLayout.class);
        target.rvListing = b_2.a(source, R.id.rvFavourites, "field 'rvListing'", RecyclerView.class);
        target.swipeRefresh = b_2.a(source, R.id.swipe_container, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.txtError = b_2.a(source, R.id.txtError, "field 'txtError'", TextView.class);
        View view = b_2.a(source, R.id.backButton, "method 'onBackPressed'");
        this.backButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onBackPressed(p0);
            }
        });
    }
}
