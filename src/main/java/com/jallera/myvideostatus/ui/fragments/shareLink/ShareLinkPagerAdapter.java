/*
 * Feeds a ViewPager one page per title, each page showing that title and an image loaded by Glide
 * from the URL at the same index. Pages are added to the container when instantiated and removed
 * when destroyed. The page view itself is the key object, so isViewFromObject is plain identity.
 */
package com.jallera.myvideostatus.ui.fragments.shareLink;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallera.myvideostatus.R;

public class ShareLinkPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    Context context;
    String[] imageUrls;
    String[] titles;

    public ShareLinkPagerAdapter(Context context, String[] titles, String[] imageUrls) {
        this.context = context;
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Log.e("status", String.valueOf(view == object));
        return view == object;
    }

    @Override
    public int getCount() {
        Log.e("pages", "" + this.titles.length);
        // The page count comes from titles alone; imageUrls is indexed with the same positions.
        return this.titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = this.inflater.inflate(R.layout.item_share_page, container, false);
        ((TextView) itemView.findViewById(R.id.txtTitle)).setText(this.titles[position]);
        // Any exception during the image load, including an index past the end of imageUrls, is
        // swallowed, so that page just shows no image.
        try {
            Glide.with(this.context).load(this.imageUrls[position]).crossFade().into((ImageView) itemView.findViewById(R.id.pageImg));
        } catch (Exception e) {
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of item_share_page to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
