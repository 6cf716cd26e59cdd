/*
 * Turns a list of search items into cards showing a thumbnail and a title, and reports taps to a
 * listener. The list passed in is stored as the same object, so its owner can change it and call
 * notifyDataSetChanged. onCreateViewHolder inflates vcard3 into a VideoViewHolder, and
 * onBindViewHolder fills it and sets its click handler.
 */
package com.jallera.myvideostatus.ui.fragments.video;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.api.response.SearchItem;
import com.jallera.myvideostatus.ui.fragments.search.OnVideoClickListener;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    ArrayList<SearchItem> items;
    private final Context context;
    private final OnVideoClickListener listener;

    public VideoAdapter(Context context, ArrayList<SearchItem> items, OnVideoClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Looks up the card's child views once per inflated card, so binding does not search the view
     * tree again.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        private final ImageView thumbnail;
        private final TextView title;
        private final View overlay;
        private final TextView duration;

        VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            card = itemView.findViewById(R.id.related_card);
            thumbnail = itemView.findViewById(R.id.imgThumnail);
            duration = itemView.findViewById(R.id.tvDuration);
            overlay = itemView.findViewById(R.id.cover);
        }
    }

    /**
     * Alternates card backgrounds by position: even positions get black_a200 and odd ones
     * black_a100, so position 0 is a200 and 1 is a100. Each bind sets one of the two colours, so a
     * recycled card never keeps its old shade.
     */
    private void bindContent(VideoViewHolder holder, int pos) {
        if (pos % 2 == 0) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.black_a200));
        } else {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.black_a100));
        }
        // Any exception from walking the snippet to the default thumbnail URL or from starting the
        // load is caught, so the title below is still set.
        try {
            Glide.with(context)
            .load(items.get(pos).getSnippet().getThumbnails().getDefault().getUrl())
                    .centerCrop().crossFade().into(holder.thumbnail);
        } catch (Exception e) {
            // a thumbnail that fails to load is skipped
        }
        holder.title.setText(items.get(pos).getSnippet().getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.vcard3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((VideoViewHolder) holder, position);
    }

    /**
     * The listener captures pos at bind time and reads items at that index on a tap, then passes
     * that item to the listener.
     */
    public void bind(final VideoViewHolder holder, final int pos) {
        bindContent(holder, pos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(items.get(pos));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }
}
