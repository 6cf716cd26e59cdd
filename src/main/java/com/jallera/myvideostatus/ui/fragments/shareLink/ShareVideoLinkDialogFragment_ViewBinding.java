package com.jallera.myvideostatus.ui.fragments.shareLink;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.jallera.myvideostatus.R;

public class ShareVideoLinkDialogFragment_ViewBinding implements Unbinder {
    private View btnShareView;
    private ShareVideoLinkDialogFragment target;
    private View txtLinkView;

    public ShareVideoLinkDialogFragment_ViewBinding(final ShareVideoLinkDialogFragment target, View source) {
        this.target = target;
        target.dotsLayout = b_2.a(source, R.id.dotsLayout, "field 'dotsLayout'", LinearLayout.class);
        View view = b_2.a(source, R.id.txtLink, "field 'txtLink' and method 'txtLinkClick'");
        target.txtLink = b_2.b(view, R.id.txtLink, "field 'txtLink'", TextView.class);
        this.txtLinkView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.txtLinkClick(p0);
            }
        });

        View view2 = b_2.a(source, R.id.btnShareVideoLink, "method 'btnShareLink'");

        this.btnShareView = view2;
        view2.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.btnShareLink(p0);
            }
        });
    }
}
