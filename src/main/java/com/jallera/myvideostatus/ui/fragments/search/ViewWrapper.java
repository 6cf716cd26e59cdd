/*
 * Wraps any View subclass as a RecyclerView row holder by passing it to the base ViewHolder.
 */
package com.jallera.myvideostatus.ui.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewWrapper <V extends View> extends RecyclerView.ViewHolder {
	
	protected ViewWrapper(V itemView) {
		super(itemView);
	}
}
