package com.jallera.myvideostatus.ui.fragments.shareLink;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.q;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.e_2;
import com.jallera.myvideostatus.R;

public class ShareLinkPagerAdapter extends q {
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
    public boolean a(View view, Object object) {
        Log.e("status", String.valueOf(view == object));
        return view == object;
    }

    @Override
    public int a() {
        Log.e("pages", "" + this.titles.length);
        return this.titles.length;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View itemView = this.inflater.inflate(2130968642, container, false);
        ((TextView) itemView.findViewById(R.id.txtTitle)).setText(this.titles[position]);
        try {
            e_2.b(this.context).a(this.imageUrls[position]).c().a((ImageView) itemView.findViewById(R.id.pageImg));
        } catch (Exception e) {
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
