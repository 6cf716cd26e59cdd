/*
 * Wraps another RecyclerView adapter and inserts a native ad row after every adItemInterval
 * content items, translating each outer position to the wrapped adapter's position.
 * getItemViewType marks ad slots with AD_VIEW_TYPE, onCreateViewHolder inflates an ad card for
 * that type, and onBindViewHolder loads a NativeAd into it while passing every other position on
 * to the wrapped adapter. Instances come only from AdInterleaveAdapterBuilder, whose AdConfig
 * holds the settings the adapter reads throughout.
 */
package com.jallera.myvideostatus.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.jallera.myvideostatus.R;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class AdInterleaveAdapter extends RecyclerViewAdapterWrapper {

    /**
     * View type returned for ad slots; the wrapped adapter must not return this value, or its
     * items would be created and bound as ads and the cast in bindAdViewHolder would fail.
     */
    private static final int AD_VIEW_TYPE = 900;

    private final AdConfig config;

    /**
     * Private so the builder is the only way in; validation and the span lookup change run once
     * here, after the wrapped adapter is set.
     */
    private AdInterleaveAdapter(AdConfig config) {
        super(config.adapter);
        this.config = config;

        validateInterval();
        setupSpanSizeLookup();
    }

    /**
     * Checked only when a grid layout manager is configured: with 3 columns an interval of 6
     * passes, while 5 throws.
     */
    private void validateInterval()
    {
        if (config.layoutManager != null) {
            int spanCount = config.layoutManager.getSpanCount();
            if (config.adItemInterval % spanCount != 0) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in " +
                        "GridLayoutManager (%d)", config.adItemInterval, spanCount));
            }
        }
    }

    // Maps a position in this adapter to the position in the wrapped adapter, skipping the ad slots
    private int toContentPosition(int position)
    {
        // Subtracts the number of ad slots at or before this position; with interval 5, position 6
        // maps to 6 - 7/6 = 5 and position 13 to 13 - 14/6 = 11.
        return position - ((position + 1) / (config.adItemInterval + 1));
    }

    /**
     * Keeps the grid's previous span size lookup so ad positions still take the span size it
     * gives, while content positions take one column.
     */
    private void setupSpanSizeLookup()
    {
        if (config.layoutManager != null) {

            final GridLayoutManager.SpanSizeLookup backupSpanSizeLookup = config.layoutManager.getSpanSizeLookup();
            config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isAdPosition(position) ? backupSpanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * A slot is an ad when position + 1 is a multiple of interval + 1; with interval 5, positions
     * 5, 11 and 17 are ads.
     */
    private boolean isAdPosition(int position)
    {
        return ((position+1) % (config.adItemInterval + 1)) == 0;
    }

    @Override
    public int getItemCount() {
        // adItemInterval must be positive or this divides by zero. One ad per full group: 12 items
        // give 14 rows, 10 items give 12 rows with the last an ad after the final item, and 4
        // items give no ads.
        int contentSize = super.getItemCount();
        return contentSize + (contentSize / config.adItemInterval);
    }

    /**
     * Inflates the configured card layout, puts the ad layout inside its containerId view, and
     * wraps the whole card so AdViewHolder can find the ad views within it.
     */
    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(config.layoutRes, parent, false);

        ViewGroup container = view.findViewById(config.containerId);
        LinearLayout adContainer = (LinearLayout) inflater.inflate(R.layout.card_view_ad, parent, false);
        container.addView(adContainer);

        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == AD_VIEW_TYPE) {
            bindAdViewHolder(holder);
        } else {
            // The wrapped adapter is bound with its own position, never the outer one.
            super.onBindViewHolder(holder, toContentPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Non-ad slots report the wrapped adapter's type for the mapped position, so its own
        // holders are created and recycled as before.
        return isAdPosition(position) ? AD_VIEW_TYPE : super.getItemViewType(toContentPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return createAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Loads a new NativeAd when alwaysReload is set or the holder has not yet shown one; otherwise
     * the view keeps its earlier ad. The cast holds only for holders made by createAdViewHolder.
     */
    public void bindAdViewHolder(RecyclerView.ViewHolder containerHolder) {

        final AdViewHolder holder = (AdViewHolder) containerHolder;

        if (config.alwaysReload || !holder.adLoaded) {
            final NativeAd nativeAd = new NativeAd(holder.getContext(), config.tag);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores a callback for any ad other than the one this listener was made for.
                    if (ad != nativeAd) {
                        return;
                    }
                    holder.container.setVisibility(View.VISIBLE);
                    // Create native UI using the ad metadata.
                    holder.title.setText(nativeAd.getAdTitle());
                    holder.body.setText(nativeAd.getAdBody());
                    holder.socialContext.setText(nativeAd.getAdSocialContext());
                    holder.callToAction.setText(nativeAd.getAdCallToAction());
                    // Download and display the ad icon.
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), holder.icon);
                    holder.mediaView.setNativeAd(nativeAd);

                    // Add adChoices icon
                    AdChoicesView adChoicesView = new AdChoicesView(holder.getContext(), nativeAd, true);
                    // Holders are recycled, so an older AdChoices icon is removed before the new
                    // one is added.
                    holder.adChoicesContainer.removeAllViews();
                    holder.adChoicesContainer.addView(adChoicesView);

                    List<View> clickable = new ArrayList<View>();
                    clickable.add(holder.title);
                    clickable.add(holder.callToAction);

                    // Only the title and call-to-action views are registered as clickable within
                    // the container.
                    nativeAd.registerViewForInteraction(holder.container, clickable);
                    // Set only on success, so a holder whose load failed tries again on its next
                    // bind even with alwaysReload off.
                    holder.adLoaded = true;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("ContentValues", "onError: " + adError.getErrorMessage());
                    // Hides the ad card on failure; the row keeps its slot in the list.
                    holder.container.setVisibility(View.GONE);
                }
            });
            // Load the native ad
            nativeAd.loadAd();
        }
    }

    /**
     * Only way to make the adapter: create fills an AdConfig with defaults and build passes it to
     * the private constructor.
     */
    public static class AdInterleaveAdapterBuilder {
        private final AdConfig config;

        private AdInterleaveAdapterBuilder(AdConfig config)
        {
            this.config = config;
        }

        public static AdInterleaveAdapterBuilder create(String tag, RecyclerView.Adapter adapter)
        {
            AdConfig config = new AdConfig();
            config.tag = tag;
            config.adapter = adapter;
            // Defaults: an ad after each five items, placed in the content view of the video card
            // layout and reloaded on every bind.
            config.adItemInterval = 5;
            config.layoutRes = R.layout.card_view_video_card;
            config.containerId = R.id.content;
            config.alwaysReload = true;
            return new AdInterleaveAdapterBuilder(config);
        }


        public AdInterleaveAdapter build()
        {
            return new AdInterleaveAdapter(config);
        }


    }

    /**
     * Holds the ad views found across the whole card; adLoaded records whether an ad has filled
     * them.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView icon;
        TextView title;
        MediaView mediaView;
        TextView body;
        TextView socialContext;
        Button callToAction;
        LinearLayout adChoicesContainer;

        boolean adLoaded;

        AdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.native_ad_container);
            icon = itemView.findViewById(R.id.native_ad_icon);
            title = itemView.findViewById(R.id.native_ad_title);

            mediaView = itemView.findViewById(R.id.native_ad_media);

            body = itemView.findViewById(R.id.native_ad_body);
            socialContext = itemView.findViewById(R.id.native_ad_social_context);
            callToAction = itemView.findViewById(R.id.native_ad_call_to_action);

            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);

            adLoaded = false;
        }

        /**
         * Context of the ad container, used to create the NativeAd and the AdChoicesView.
         */
        public Context getContext() {
            return container.getContext();
        }
    }

    /**
     * Settings shared by the builder and adapter; tag is passed to each NativeAd, and a null
     * layoutManager skips the interval check and span lookup.
     */
    private static class AdConfig {
        String tag;
        RecyclerView.Adapter adapter;
        int adItemInterval;
        int layoutRes;
        int containerId;
        GridLayoutManager layoutManager;
        boolean alwaysReload;
    }
}
