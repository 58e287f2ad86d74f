package com.misanix.weipaipro.util;

import android.content.Context;

/**
 * Reads the settings of the "activity" version (the session and switches SharePreUtil keeps).
 */
public class DataCache {
	private final SharePreUtil mPreUtil;

	public DataCache(Context context) {
		mPreUtil = new SharePreUtil(context);
	}

	public String getString(String key, String defValue) {
		return mPreUtil.getValue(key, defValue);
	}

	public void putString(String key, String value) {
		mPreUtil.setValue(key, value);
	}
}
