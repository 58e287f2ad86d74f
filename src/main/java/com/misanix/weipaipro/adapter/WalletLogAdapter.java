package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.WalletLogBean;
import com.misanix.weipaipro.util.DateUtil;

import java.util.List;

/**
 * The wallet's history: who, which gift (or 提现 for a withdrawal), how many diamonds and when.
 */
public class WalletLogAdapter extends SimpleRowAdapter<WalletLogBean> {

	public WalletLogAdapter(Context context, String type) {
		super(context);
	}

	/** Shows the wallet's own list, so that a row it adds (a withdrawal) shows when it notifies. */
	@Override
	@SuppressWarnings("unchecked")
	public void setData(List<? extends WalletLogBean> data) {
		mData = (List<WalletLogBean>) data;
		notifyDataSetChanged();
	}

	@Override
	protected String[] bind(WalletLogBean log) {
		String what = "withdraw".equals(log.getType()) ? "提现" : log.getGift_name();
		return new String[] {null, log.getUser_name() + "  " + what + "  " + log.getAmount(), DateUtil.formatDate(log.getTime(), "yyyy-MM-dd HH:mm")};
	}
}
