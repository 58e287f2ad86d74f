/*
 * Shows each defender's avatar and nickname through SimpleRowAdapter and hands a tapped defender
 * to the one registered OnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.DefenderBean;

/**
 * A user's defenders on the profile page; a tap tells the OnItemClickListener.
 */
public class DefenderGridAdapter extends SimpleRowAdapter<DefenderBean> {

	public interface OnItemClickListener {
		void onItemClick(DefenderBean defender);
	}

	private OnItemClickListener mListener;

	public DefenderGridAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected String[] bind(DefenderBean defender) {
		// The avatar URL goes first and the nickname second; the third slot stays null.
		return new String[] {defender.getAvatar(), defender.getNickname(), null};
	}

	@Override
	protected void onRowClick(DefenderBean defender, int position) {
		// Taps are ignored until a listener is set.
		if (mListener != null) {
			mListener.onItemClick(defender);
		}
	}
}
