package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.WalletLogBean;

/**
 * The wallet's history: who, which gift, how many diamonds and when.
 */
public class WalletLogAdapter extends SimpleRowAdapter<WalletLogBean> {

	public WalletLogAdapter(Context context, String type) {
		super(context);
	}

	@Override
	protected String[] bind(WalletLogBean log) {
		return new String[] {null, log.getUser_name() + "  " + log.getGift_name() + "  " + log.getAmount(), log.getTime()};
	}
}
