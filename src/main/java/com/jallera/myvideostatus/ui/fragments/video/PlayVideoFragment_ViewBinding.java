/*
 * Wires a PlayVideoFragment to its inflated layout. The constructor looks up four required views
 * and stores them in the fragment's fields. It then attaches click listeners to five buttons, each
 * forwarding the clicked view to one fragment handler. Calling unbind clears those fields and
 * detaches the listeners; only one call is allowed.
 */
package com.jallera.myvideostatus.ui.fragments.video;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallera.myvideostatus.R;

public class PlayVideoFragment_ViewBinding implements Unbinder {
  private PlayVideoFragment target;

  /**
   * Each button is kept here, since the fragment has no field for it, so that unbind can later
   * remove its listener.
   */
  private View whatsappView;

  private View instaView;

  private View facebookView;

  private View downloadView;

  private View moreView;

  public PlayVideoFragment_ViewBinding(final PlayVideoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or holds a different view type; the quoted text names the
    // field in that error.
    target.rvRelatedVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'rvRelatedVideo'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.videoCard = Utils.findRequiredViewAsType(source, R.id.videoCard, "field 'videoCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_whatsapp, "method 'onWhatsapp'");
    whatsappView = view;
    // The debouncing listener ignores a second click that arrives before the first is re-enabled,
    // so a quick double tap calls onWhatsapp once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWhatsapp(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_insta, "method 'onInsta'");
    instaView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInsta(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb, "method 'onFacebook'");
    facebookView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebook(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_download, "method 'fabclickDownload'");
    downloadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fabclickDownload(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the check above reject a second unbind call.
    this.target = null;

    target.rvRelatedVideo = null;
    target.swipeRefresh = null;
    target.txtTitle = null;
    target.videoCard = null;

    // The anonymous listeners hold a reference to the fragment, so removing them stops the buttons
    // from keeping it reachable.
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    instaView.setOnClickListener(null);
    instaView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
