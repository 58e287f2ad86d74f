/*
 * Binds picture, name and price through SimpleRowAdapter, then puts its own click listener on each
 * row. A tap reports the gift together with the centre of the tapped row in screen pixels.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.misanix.weipaipro.bean.GiftBean;

import java.util.List;

/**
 * The gifts of the gift panel (picture, name, price); a tap tells the OnItemClickListener the
 * gift and where on screen it was tapped.
 */
public class GiftAdapter extends SimpleRowAdapter<GiftBean> {

	public interface OnItemClickListener {
		void onItemClick(GiftBean giftBean, float x, float y);
	}

	private OnItemClickListener mListener;

	public GiftAdapter(Context context) {
		super(context);
	}

	public void setList(List<GiftBean> gifts) {
		setData(gifts);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected String[] bind(GiftBean gift) {
		return new String[] {gift.getImage(), gift.getName(), gift.getPrice()};
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row comes from SimpleRowAdapter. The click listener set below replaces any click
		// listener set there.
		final View row = super.getView(position, convertView, parent);
		final GiftBean gift = getItem(position);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					// Reports the row's centre on screen. A row at (100, 400) that is 200 by 120
					// px reports (200, 460).
					mListener.onItemClick(gift, location[0] + v.getWidth() / 2f, location[1] + v.getHeight() / 2f);
				}
			}
		});
		return row;
	}
}
