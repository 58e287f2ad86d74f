/*
 * Shows a video's top defenders as SimpleRowAdapter rows: the avatar URL as the image, the
 * nickname as the title, and a label followed by getS_spend as the subtitle. A tap hands the
 * DefenderBean itself, not its position, to the listener.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.DefenderBean;

/**
 * The top defenders of a video (avatar, nickname, diamonds given); a tap tells the
 * OnItemClickListener.
 */
public class TopDefenderAdapter extends SimpleRowAdapter<DefenderBean> {

	public interface OnItemClickListener {
		void onItemClick(DefenderBean defender);
	}

	private OnItemClickListener mListener;

	public TopDefenderAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected String[] bind(DefenderBean defender) {
		// A null avatar makes SimpleRowAdapter hide the image for that row.
		return new String[] {defender.getAvatar(), defender.getNickname(), "贡献 " + defender.getS_spend()};
	}

	@Override
	protected void onRowClick(DefenderBean defender, int position) {
		if (mListener != null) {
			mListener.onItemClick(defender);
		}
	}
}
