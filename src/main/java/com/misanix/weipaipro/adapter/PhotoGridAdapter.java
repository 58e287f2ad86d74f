/*
 * Turns a list of slot strings into a grid of square image cells. setData stores each entry's
 * toString in mPhotos. getCount and getItem then add a virtual add cell at the end when the grid
 * is editable and no "-1" is already stored. getView reuses or builds a cell, cancels any image
 * load still pending on it, and chooses the add icon, a placeholder or an ImageLoader load from
 * the slot string. Each bind installs a click handler that calls every listener that is set.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.misanix.weipaipro.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of a user's photos, square cells, one a slot: a URL, "0" an empty slot, "-1" the add slot;
 * when editable and the caller gives no "-1", a last "-1" cell follows. A tap tells the
 * OnItemClickListener its position, the OnPhotoSelectListener the cell's slot and the
 * CommonPhotoGirdAdapterLisener the cell.
 */
public class PhotoGridAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public interface OnPhotoSelectListener {
		void onPhotoSelect(String url);
	}

	public interface CommonPhotoGirdAdapterLisener {
		void onClickAvatar(View v, View contentView);
	}

	private final Context mContext;
	private final boolean mEditable;
	/**
	 * Holds only strings: each entry is the toString of whatever object setData was given.
	 */
	private final List<String> mPhotos = new ArrayList<String>();
	private OnItemClickListener mItemClickListener;
	private OnPhotoSelectListener mPhotoSelectListener;
	private CommonPhotoGirdAdapterLisener mPhotoClickListener;

	public PhotoGridAdapter(Context context, boolean editable) {
		mContext = context;
		mEditable = editable;
	}

	public void setData(List<?> photos) {
		mPhotos.clear();
		if (photos != null) {
			for (Object photo : photos) {
				// Editable grids keep empty strings as slots, which are drawn as placeholders;
				// read-only grids drop them. For example ["a", "", null] gives ["a", ""] when
				// editable and ["a"] when not.
				if (photo != null && (mEditable || photo.toString().length() > 0)) {
					mPhotos.add(photo.toString());
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setPhotos(List<String> photos) {
		setData(photos);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
		mPhotoSelectListener = listener;
	}

	public void setOnPhotoClickListener(CommonPhotoGirdAdapterLisener listener) {
		mPhotoClickListener = listener;
	}

	@Override
	public int getCount() {
		// For example an editable grid with ["a", "b"] has 3 cells, the third being the add cell;
		// with ["a", "-1"] it has 2.
		return mPhotos.size() + (mEditable && !mPhotos.contains("-1") ? 1 : 0);
	}

	@Override
	public String getItem(int position) {
		// A position past the stored list can only be the extra add cell, so it answers "-1".
		return position < mPhotos.size() ? mPhotos.get(position) : "-1";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			cell = new ImageView(mContext) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// Passing the width spec as the height spec makes each cell as tall as it is
					// wide.
					super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				}
			};
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// a 2 dp gap around each picture, so that empty slots side by side show as cells
			int gap = Math.round(2 * mContext.getResources().getDisplayMetrics().density);
			cell.setPadding(gap, gap, gap, gap);
			// MATCH_PARENT fills the column width; onMeasure then forces the height to match it.
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		final String url = getItem(position);
		if (ImageLoader.getInstance().isInited()) {
			// A recycled cell may still have a load queued for its previous URL, and cancelling it
			// keeps that image from landing over the new slot.
			ImageLoader.getInstance().cancelDisplayTask(cell);
		}
		if ("-1".equals(url)) {
			cell.setImageResource(android.R.drawable.ic_input_add);
		} else if ("0".equals(url) || url.length() == 0) {
			cell.setImageResource(R.drawable.loading_picture);
		} else if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, cell);
		}
		// The handler is replaced on every bind, so position and url always belong to the cell's
		// current slot. The listeners are called in a fixed order and any unset one is skipped;
		// onClickAvatar receives the grid itself as contentView.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(position);
				}
				if (mPhotoSelectListener != null) {
					mPhotoSelectListener.onPhotoSelect(url);
				}
				if (mPhotoClickListener != null) {
					mPhotoClickListener.onClickAvatar(v, parent);
				}
			}
		});
		return cell;
	}
}
