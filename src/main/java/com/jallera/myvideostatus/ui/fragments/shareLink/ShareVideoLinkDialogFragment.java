package com.jallera.myvideostatus.ui.fragments.shareLink;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.d;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallera.myvideostatus.R;

public class ShareVideoLinkDialogFragment extends d {
    private TextView[] dotViews;
    @BindView
    LinearLayout dotsLayout;
    private String imageUrl;
    private ShareLinkPagerAdapter pagerAdapter;
    private String shareLink;
    @BindView
    TextView txtLink;
    private String videoId;
    private String videoTitle;
    private ViewPager viewPager;

    private void setupPager() {
        this.pagerAdapter = new ShareLinkPagerAdapter(l(), new String[]{"Want to share this video with friend? \n Click on SHARE VIDEO LINK button", "Share using any app", "Tell your friend to click on video link", "Yuhu !! Magic, after click on link your friend can directly watch video"}, new String[]{"https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/Google%20Pixel%20(Quite%20Silver).png?alt=media&token=YOUR_TOKEN", "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/2nd.png?alt=media&token=YOUR_TOKEN", "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/3rd.png?alt=media&token=YOUR_TOKEN", "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/final.png?alt=media&token=YOUR_TOKEN"});
        this.viewPager.setAdapter(this.pagerAdapter);
        updateDots(0);
    }

    private void setupPageListener() {
        this.viewPager.setOnPageChangeListener(new ViewPager.f() {
            @Override
            public void a(int position) {
                ShareVideoLinkDialogFragment.this.updateDots(position);
            }

            @Override
            public void b(int state) {
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    // The built link is not stored, so shareLink stays unset
    private void buildShareLink() {
        new Uri.Builder().scheme("https").authority("example.com").appendPath("deeplink").appendQueryParameter("id", this.videoId).appendQueryParameter("img", this.imageUrl).appendQueryParameter("title", this.videoTitle);
    }

    private void updateDots(int currentPage) {
        this.dotViews = new TextView[4];
        int[] activeColors = m().getIntArray(2131689472);
        int[] inactiveColors = m().getIntArray(2131689473);
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < this.dotViews.length; i++) {
            this.dotViews[i] = new TextView(l());
            this.dotViews[i].setText(Html.fromHtml("&#8226;"));
            this.dotViews[i].setTextSize(35.0f);
            this.dotViews[i].setTextColor(inactiveColors[currentPage]);
            this.dotsLayout.addView(this.dotViews[i]);
        }
        if (this.dotViews.length > 0) {
            this.dotViews[currentPage].setTextColor(activeColors[currentPage]);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130968625, null);
        ButterKnife.a(this, v);
        this.viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        return v;
    }

    @Override
    public void a(Dialog dialog, int style) {
        super.a(dialog, style);
        final View contentView = View.inflate(k(), 2130968625, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.d params = (CoordinatorLayout.d) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.a_2 behavior = params.b();
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            final BottomSheetBehavior bsb = (BottomSheetBehavior) behavior;
            // Expand the sheet to the full content height once it is measured
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    bsb.a(contentView.getMeasuredHeight());
                }
            });
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        setupPager();
        setupPageListener();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        this.videoId = i().getString("ID");
        this.videoTitle = i().getString("TITLE");
        this.imageUrl = i().getString("IMG");
    }

    @OnClick
    public void btnShareLink(View v) {
        if (this.shareLink != null) {
            String shareBody = this.shareLink;
            Intent sharingIntent = new Intent("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.SUBJECT", "Cool!! click to watch video ");
            sharingIntent.putExtra("android.intent.extra.TEXT", shareBody);
            a(Intent.createChooser(sharingIntent, "Share using..."));
            return;
        }
        Toast.makeText(l(), "Please try again", 0).show();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        buildShareLink();
    }

    @OnClick
    public void txtLinkClick(View v) {
        ((ClipboardManager) l().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Whatsapp Video status", this.shareLink));
        Toast.makeText(l(), "Link copied", 0).show();
    }
}
