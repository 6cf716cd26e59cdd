package com.jallera.myvideostatus.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jallera.myvideostatus.R;
import com.jallera.myvideostatus.apps.AppInfo;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the list given to the constructor, which is kept by reference rather than
     * copied.
     */
    ArrayList<AppInfo> apps=new ArrayList<>();
    Context context;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            title = itemView.findViewById(R.id.app_title);
        }

    }

    /**
     * viewType is ignored since every row uses the same layout.
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.app_list_item, parent, false);
        return new AppViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    public void bindAppViewHolder(AppViewHolder holder, final int position) {

        // The icon is scaled to fit and fades in once loaded.
        Glide.with(context).load(apps.get(position).getPhoto()).fitCenter().crossFade().into(holder.icon);

        holder.title.setText(apps.get(position).getName());
        // The listener reads the app at the position this row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + apps.get(position).getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

}
