/*
 * Binds ShareVideoLinkDialogFragment's dotsLayout and txtLink fields, and routes clicks on the
 * link text and on the share button to txtLinkClick and btnShareLink. unbind clears the fields and
 * both listeners. The link text is both a field and a click target, so a single lookup serves
 * both.
 */
package com.jallera.myvideostatus.ui.fragments.shareLink;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallera.myvideostatus.R;

public class ShareVideoLinkDialogFragment_ViewBinding implements Unbinder {
    private View btnShareView;
    private ShareVideoLinkDialogFragment target;
    private View txtLinkView;

    public ShareVideoLinkDialogFragment_ViewBinding(final ShareVideoLinkDialogFragment target, View source) {
        this.target = target;
        target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.dotsLayout, "field 'dotsLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.txtLink, "field 'txtLink' and method 'txtLinkClick'");
        // castView checks the found view's type and names the field in its error if the check
        // fails.
        target.txtLink = Utils.castView(view, R.id.txtLink, "field 'txtLink'", TextView.class);
        this.txtLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.txtLinkClick(clicked);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.btnShareVideoLink, "method 'btnShareLink'");

        this.btnShareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnShareLink(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShareVideoLinkDialogFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dotsLayout = null;
        target.txtLink = null;

        // Detaching both listeners drops their references to the fragment.
        txtLinkView.setOnClickListener(null);
        txtLinkView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
