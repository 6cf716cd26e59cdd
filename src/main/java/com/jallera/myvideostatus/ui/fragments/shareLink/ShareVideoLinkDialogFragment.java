/*
 * A bottom sheet that explains, over a four-page pager with dot indicators, how to share a video,
 * and lets the user share or copy a link to it. onCreate reads the video id, title and image from
 * the arguments, and onActivityCreated turns them into an https deep link. The share button sends
 * that link through the system chooser, and tapping the link text copies it to the clipboard.
 * setupDialog sets the sheet's peek height to the measured height of its content.
 */
package com.jallera.myvideostatus.ui.fragments.shareLink;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.BottomSheetDialogFragment;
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

public class ShareVideoLinkDialogFragment extends BottomSheetDialogFragment {
    /**
     * Rebuilt from scratch on every call to updateDots.
     */
    private TextView[] dotViews;
    @BindView(R.id.dotsLayout)
    LinearLayout dotsLayout;
    private String imageUrl;
    private ShareLinkPagerAdapter pagerAdapter;
    private String shareLink;
    @BindView(R.id.txtLink)
    TextView txtLink;
    private String videoId;
    private String videoTitle;
    private ViewPager viewPager;

    /**
     * The four titles and four image URLs pair up by index. updateDots(0) marks the first page
     * before any swipe. viewPager must already be set by onCreateView.
     */
    private void setupPager() {
        this.pagerAdapter = new ShareLinkPagerAdapter(getActivity(), new String[]{"Want to share this video with friend? \n Click on SHARE VIDEO LINK button", "Share using any app", "Tell your friend to click on video link", "Yuhu !! Magic, after click on link your friend can directly watch video"}, new String[]{"https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/Google%20Pixel%20(Quite%20Silver).png?alt=media&token=YOUR_TOKEN", "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/2nd.png?alt=media&token=YOUR_TOKEN", "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/3rd.png?alt=media&token=YOUR_TOKEN", "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/final.png?alt=media&token=YOUR_TOKEN"});
        this.viewPager.setAdapter(this.pagerAdapter);
        updateDots(0);
    }

    private void setupPageListener() {
        // Only page selection matters; the scroll callbacks are left empty.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * appendQueryParameter percent-encodes each value, so a title such as "A & B" becomes
     * title=A%20%26%20B and stays a single parameter.
     */
    private void buildShareLink() {
        this.shareLink = new Uri.Builder().scheme("https").authority("example.com").appendPath("deeplink").appendQueryParameter("id", this.videoId).appendQueryParameter("img", this.imageUrl).appendQueryParameter("title", this.videoTitle).build().toString();
    }

    /**
     * Every dot first gets inactiveColors[currentPage], then the current dot gets
     * activeColors[currentPage]. Example: on page 2, dots 0, 1 and 3 take inactive[2] and dot 2
     * takes active[2]. Both color arrays therefore need an entry for each page index from 0 to 3.
     */
    private void updateDots(int currentPage) {
        // Four dots to match the four pages that setupPager supplies.
        this.dotViews = new TextView[4];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        // Clears the previous dots so that they do not pile up on each page change.
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < this.dotViews.length; i++) {
            this.dotViews[i] = new TextView(getActivity());
            // The HTML entity renders as a bullet character.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_share_link, null);
        ButterKnife.bind(this, v);
        // The pager is looked up by hand rather than through @BindView.
        this.viewPager = v.findViewById(R.id.viewPager);
        return v;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), R.layout.fragment_share_link, null);
        dialog.setContentView(contentView);
        // The content view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // and its layout params carry the bottom sheet behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            final BottomSheetBehavior bsb = (BottomSheetBehavior) behavior;
            // Expand the sheet to the full content height once it is measured
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first means the peek height is set only once, on the
                    // first layout pass.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Peeking at the full measured height opens the sheet with all of its content
                    // visible.
                    bsb.setPeekHeight(contentView.getMeasuredHeight());
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so viewPager is already set.
        setupPager();
        setupPageListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply "ID", "TITLE" and "IMG"; a missing key yields null here, and that
        // null is passed on into the link.
        this.videoId = getArguments().getString("ID");
        this.videoTitle = getArguments().getString("TITLE");
        this.imageUrl = getArguments().getString("IMG");
    }

    @OnClick(R.id.btnShareVideoLink)
    public void btnShareLink(View v) {
        // shareLink stays null until onActivityCreated builds it; in that case a toast asks the
        // user to try again.
        if (this.shareLink != null) {
            String shareBody = this.shareLink;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Cool!! click to watch video ");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share using..."));
            return;
        }
        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because onCreate has already read the three arguments.
        buildShareLink();
    }

    /**
     * Copies the current shareLink to the clipboard as labelled plain text, then confirms with a
     * toast.
     */
    @OnClick(R.id.txtLink)
    public void txtLinkClick(View v) {
        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Whatsapp Video status", this.shareLink));
        Toast.makeText(getActivity(), "Link copied", Toast.LENGTH_SHORT).show();
    }
}
