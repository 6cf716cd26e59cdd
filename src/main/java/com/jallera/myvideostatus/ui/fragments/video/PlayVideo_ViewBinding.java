package com.jallera.myvideostatus.ui.fragments.video;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.jallera.myvideostatus.R;

public class PlayVideo_ViewBinding implements Unbinder {
  private PlayVideo target;

  private View whatsappView;

  private View instaView;

  private View facebookView;

  private View moreView;

  public PlayVideo_ViewBinding(final PlayVideo target, View source) {
    this.target = target;

    View view;
    target.rvRelatedVideo = b_2.a(source, R.id.rvVideo, "field 'rvRelatedVideo'", RecyclerView.class);
    target.swipeRefresh = b_2.a(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtTitle = b_2.a(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.videoCard = b_2.a(source, R.id.videoCard, "field 'videoCard'", CardView.class);
    target.dfd = b_2.a(source, R.id.dfd, "field 'dfd'", LinearLayout.class);
    view = b_2.a(source, R.id.btn_whatsapp, "method 'onWhatsapp'");
    whatsappView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onWhatsapp(clicked);
      }
    });
    view = b_2.a(source, R.id.btn_insta, "method 'onInsta'");
    instaView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onInsta(clicked);
      }
    });
    view = b_2.a(source, R.id.btn_fb, "method 'onFacebook'");
    facebookView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onFacebook(clicked);
      }
    });
    view = b_2.a(source, R.id.btn_other, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onMoreClick(clicked);
      }
    });
  }
}
