/*
 * Shows the share sheet in a bare AppCompatActivity with an id, a title and an image URL. It
 * checks the four-page pager and its matching dots, copying the link to the clipboard, and sharing
 * the link through a chooser. The expected link is built from those three arguments, with the
 * image URL percent-encoded.
 */
package com.jallera.myvideostatus.ui.fragments.shareLink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallera.myvideostatus.AppTest;
import com.jallera.myvideostatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareVideoLinkDialogFragmentTest extends AppTest {

    private static final String LINK = "https://example.com/deeplink?id=OoLujkXvIbD&img=http%3A%2F%2Fimg&title=Dil";

    @Test
    public void pagesWithDotsCopiesAndSharesTheVideoLink() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set after setup but before the sheet is shown, so the sheet's views inflate
        // with the app theme.
        activity.setTheme(R.style.AppTheme);
        ShareVideoLinkDialogFragment sheet = new ShareVideoLinkDialogFragment();
        Bundle args = new Bundle();
        args.putString("ID", "OoLujkXvIbD");
        args.putString("TITLE", "Dil");
        args.putString("IMG", "http://img");
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "share");
        // Runs the show transaction at once, so getView returns the sheet's view.
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = sheet.getView();

        ViewPager pager = view.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        LinearLayout dots = view.findViewById(R.id.dotsLayout);
        assertEquals(4, dots.getChildCount());
        // Dot colors are indexed by the selected page. With page 2 selected, dot 2 must use
        // active[2] and dot 0 must use inactive[2].
        int[] active = activity.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = activity.getResources().getIntArray(R.array.array_dot_inactive);
        assertEquals(active[2], ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals(inactive[2], ((TextView) dots.getChildAt(0)).getCurrentTextColor());

        // Tapping the link text copies the full link to the clipboard and shows a confirmation
        // toast.
        click(view.findViewById(R.id.txtLink));
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share button sends the same link as the text of the intent wrapped in a chooser.
        click(view.findViewById(R.id.btnShareVideoLink));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(LINK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
