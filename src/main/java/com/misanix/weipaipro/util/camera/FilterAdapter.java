/*
 * Backs a RecyclerView of filter thumbnails, where each item's filter type is also its view type.
 * Type -1 inflates a divider with no child views and is skipped when binding. Other types get a
 * thumbnail, a name and a colour from FilterResources, plus a selected overlay and a favourite
 * marker. Taps report the item's position and filter type to the listener. setItems must be called
 * before the list is laid out, because getItemCount and the bind methods read items directly.
 */
package com.misanix.weipaipro.util.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * selectedIndex is only stored and returned here. The selection highlight is drawn from each
	 * item's isSelected flag instead.
	 */
	int selectedIndex = 0;
	OnFilterClickListener listener;
	List items;
	
	public FilterAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Returning the filter type as the view type means that only divider holders are ever
		// bound to divider positions.
		return ((FilterItem)this.items.get(position)).getFilterType();
	}
	
	public int getSelectedIndex() {
		return this.selectedIndex;
	}
	
	public void setSelectedIndex(int i) {
		this.selectedIndex = i;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}
	
	// View type -1 is a divider without thumbnail views.
	public FilterViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// For the divider layout the holder's view fields stay null, which is safe because
		// bindItemHolder never touches them for type -1.
		FilterViewHolder holder = null;
		if(viewType != -1) {
			View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
			holder = new FilterViewHolder(view);
			holder.thumbImage = (ImageView)view.findViewById(R.id.filter_thumb_image);
			holder.nameText = (TextView)view.findViewById(R.id.filter_thumb_name);
			holder.rootLayout = (FrameLayout)view.findViewById(R.id.filter_root);
			holder.selectedLayout = (FrameLayout)view.findViewById(R.id.filter_thumb_selected);
			holder.favoriteLayout = (FrameLayout)view.findViewById(R.id.filter_thumb_favorite_layout);
			holder.selectedBackground = view.findViewById(R.id.filter_thumb_selected_bg);
		} else {
			View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
			holder = new FilterViewHolder(view);
		}
		return holder;
	}
	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemHolder((FilterViewHolder) holder, position);
	}
	
	public void bindItemHolder(FilterViewHolder holder, int position) {
		if(((FilterItem)this.items.get(position)).getFilterType() != -1) {
			holder.thumbImage.setImageResource(FilterResources.getThumbRes(((FilterItem)items.get(position)).getFilterType()));
			holder.nameText.setText(FilterResources.getName(((FilterItem)items.get(position)).getFilterType()));
			holder.nameText.setBackgroundColor(context.getResources().getColor(FilterResources.getColorRes(((FilterItem)items.get(position)).getFilterType())));
			// The overlay background uses the filter's own colour at 0.7 alpha. It is hidden again
			// when the item is not selected, so a recycled holder carries no stale highlight.
			if(((FilterItem)items.get(position)).isSelected()) {
				holder.selectedLayout.setVisibility(View.VISIBLE);
				holder.selectedBackground.setBackgroundColor(context.getResources().getColor(FilterResources.getColorRes(((FilterItem)items.get(position)).getFilterType())));
				holder.selectedBackground.setAlpha(0.7f);
			} else {
				holder.selectedLayout.setVisibility(View.GONE);
			}
			// The favourite marker is never shown at position 0, even when the first item is
			// marked as a favourite.
			if(((FilterItem)items.get(position)).isFavorite() && position != 0) {
				holder.favoriteLayout.setVisibility(View.VISIBLE);
			} else {
				holder.favoriteLayout.setVisibility(View.GONE);
			}
			holder.rootLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click reports the position captured at bind time. A listener must be set
					// before any tap, because it is called without a null check.
					listener.onItemClick(position, ((FilterItem)items.get(position)).getFilterType());
				}
			});
		}
	}
	
	public void setOnFilterClickListener(OnFilterClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The given list is kept, not copied, and the whole RecyclerView is redrawn.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getItemCount() {
		// This throws if setItems has not been called, because items starts out null.
		return this.items.size();
	}
	
	
	public static interface OnFilterClickListener {
		public void onItemClick(int index, int filterType);
	}
	
	
	class FilterViewHolder extends RecyclerView.ViewHolder {
		FrameLayout rootLayout;
		ImageView thumbImage;
		TextView nameText;
		FrameLayout selectedLayout;
		FrameLayout favoriteLayout;
		View selectedBackground;
		
		public FilterViewHolder(View view) {
			super(view);
		}
	}
}
