/*
 * Gives the text-and-image list adapters a shared data list and row view. A subclass supplies bind
 * and may override onRowClick. setData clears mData and then goes through addData, which notifies
 * once. getView builds each row once, with an image followed by a vertical column of two
 * TextViews. On every bind it finds these children by index and fills them from the three strings
 * that bind returns.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain list adapters of the "activity" version: rows of an image (optional), a title
 * and a subtitle, filled by bind; a tap on a row goes to onRowClick.
 */
abstract class SimpleRowAdapter<T> extends BaseAdapter {
	protected final Context mContext;
	/**
	 * Not final, so a subclass may swap in another list; getData returns this live list, so a
	 * caller's edits show after the next notify.
	 */
	protected List<T> mData = new ArrayList<T>();

	SimpleRowAdapter(Context context) {
		mContext = context;
	}

	/** Fills the row for the item: image URL (null for none), title, subtitle. */
	protected abstract String[] bind(T item);

	/**
	 * Does nothing by default, so a row tap is ignored unless a subclass overrides this.
	 */
	protected void onRowClick(T item, int position) {
	}

	/**
	 * The wildcard accepts lists of any subtype of T.
	 */
	public void setData(List<? extends T> data) {
		mData.clear();
		addData(data);
	}

	public void addData(List<? extends T> data) {
		if (data != null) {
			mData.addAll(data);
		}
		// Notifies even when data is null, so the list is redrawn either way.
		notifyDataSetChanged();
	}

	public void clearData() {
		mData.clear();
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be a row built here: child 0 is the image, and child 1 is
		// the text column with the title first and the subtitle second.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			float d = mContext.getResources().getDisplayMetrics().density;
			row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(image, new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding((int) (10 * d), 0, 0, 0);
			texts.addView(new TextView(mContext));
			texts.addView(new TextView(mContext));
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		final T item = getItem(position);
		// bind must return at least three entries: the image URL or null, the title, and the
		// subtitle.
		String[] values = bind(item);
		ImageView image = (ImageView) row.getChildAt(0);
		// GONE rather than INVISIBLE frees the image's 48 dp, so a row without an image starts its
		// text at the left padding.
		image.setVisibility(values[0] != null ? View.VISIBLE : View.GONE);
		if (values[0] != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(values[0], image);
		}
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(values[1]);
		((TextView) texts.getChildAt(1)).setText(values[2]);
		// A null or empty subtitle hides its line, so the title stands alone and is centred
		// vertically by the row's gravity.
		texts.getChildAt(1).setVisibility(values[2] != null && values[2].length() > 0 ? View.VISIBLE : View.GONE);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowClick(item, position);
			}
		});
		return row;
	}
}
