/*
 * Lists recharge options as text-only rows through SimpleRowAdapter. Each row's title is the count
 * with a unit after it and its subtitle is the price. A tap passes the row's list position to the
 * listener when one is set.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.vip.VipCoinBean;

/**
 * The recharge prices (coins and price); a tap tells the OnPriceSelectedListener its index.
 */
public class StarPriceAdapter extends SimpleRowAdapter<VipCoinBean> {

	public interface OnPriceSelectedListener {
		void onPriceSelected(int index);
	}

	private OnPriceSelectedListener mListener;

	public StarPriceAdapter(Context context) {
		super(context);
	}

	public void setOnPriceSelectedListener(OnPriceSelectedListener listener) {
		mListener = listener;
	}

	@Override
	protected String[] bind(VipCoinBean price) {
		// The null first entry makes SimpleRowAdapter hide the image for every price row.
		return new String[] {null, price.getNumber() + " 钻石", "¥" + price.getPrice()};
	}

	@Override
	protected void onRowClick(VipCoinBean price, int position) {
		if (mListener != null) {
			mListener.onPriceSelected(position);
		}
	}
}
