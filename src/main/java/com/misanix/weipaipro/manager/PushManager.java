package com.misanix.weipaipro.manager;

import android.content.Context;

import com.misanix.weipaipro.util.SharePreUtil;

/**
 * The user's push settings: whether new messages are announced (the "accept_new_msg" switch of the
 * settings page).
 */
public class PushManager {
	private final Context context;

	public PushManager(Context context) {
		this.context = context;
	}

	public boolean isPushEnabled() {
		return "1".equals(new SharePreUtil(context).getValue("accept_new_msg", "1"));
	}

	public void setPushEnabled(boolean enabled) {
		new SharePreUtil(context).setValue("accept_new_msg", enabled ? "1" : "0");
	}
}
