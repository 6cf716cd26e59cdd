/*
 * Binds a list of search results to RecyclerView rows, each showing a thumbnail, a title and a
 * formatted publish date over alternating background colours. The list passed in is held by
 * reference, so the owner adds items and calls notifyDataSetChanged to show them. RecyclerView
 * calls onCreateViewHolder, which inflates the item layout into an ItemViewHolder. It then calls
 * onBindViewHolder, which fills the row through bindItem and attaches a click handler that passes
 * the row's SearchItem to the OnVideoClickListener. Every holder is cast to ItemViewHolder, the
 * only holder type this adapter creates.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.api.response.SearchItem;
import com.jallera.myvideostatus.utils.DateFormatter;
import com.jallera.myvideostatus.utils.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchListingAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The caller's list is assigned, not copied, so whatever the caller adds or clears is what
     * getItemCount and binding see.
     */
    ArrayList<SearchItem> items;
    private final OnVideoClickListener listener;
    MyApplication application;

    public SearchListingAdapter(Context ctx, ArrayList<SearchItem> items, OnVideoClickListener listener, MyApplication application) {
        context = ctx;
        this.items = items;
        this.listener = listener;
        this.application = application;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills one row from the item at position i, in three steps: background colour, thumbnail,
     * then title and date.
     */
    private void bindItem(ItemViewHolder viewHolder, int i) {

        // alternate row background colours
        if (i % 2 == 0) {
            // Position parity picks the colour: rows 0, 2, 4 get bg_listing_data and rows 1, 3, 5
            // get bg_listing_ads.
            viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.bg_listing_data));
        } else {
            viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.bg_listing_ads));
        }

        // Any exception in the thumbnail chain, such as a snippet with no list thumbnail, is
        // swallowed so the row still gets its title and date. In that case the image view keeps
        // whatever it showed before.
        try {
            //load listing thumbnail
            Glide
                    .with(context)
                    .load(items.get(i).getSnippet().getThumbnails().getListThumbnail().getUrl())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.thumbnail);
        } catch (Exception ignored) {

        }
        // Calendar only turns the publish Date into epoch milliseconds for DateFormatter.format;
        // unlike the thumbnail, a problem with the date here is not caught.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(items.get(i).getSnippet().getPublishedAt());

        //set title
        viewHolder.titleView.setText(items.get(i).getSnippet().getTitle());
        //set date
        viewHolder.dateView.setText(DateFormatter.format(calendar.getTimeInMillis()));
    }

    /**
     * Inflates item_home_video with attachToRoot false because RecyclerView attaches the row
     * itself. viewType is ignored since every row uses the same layout.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWithClickListener((ItemViewHolder) holder, position);

    }

    /**
     * The click handler captures the position given at bind time and looks up the item only when
     * the row is clicked.
     */
    public void bindWithClickListener(final ItemViewHolder viewHolder, final int position) {

        bindItem(viewHolder, position);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(items.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final View container;
        private final TextView titleView, dateView;

        ItemViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            container = view.findViewById(R.id.container);
            titleView = view.findViewById(R.id.txtTitle);
            dateView = view.findViewById(R.id.txtDate);
        }
    }
}
