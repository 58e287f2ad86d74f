package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of the "activity" version (session, switches, guide flags), kept in the
 * SharedPreferences file "misanix_pref".
 */
public class SharePreUtil {
	private static final String NAME = "misanix_pref";
	private final SharedPreferences sp;

	public SharePreUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public long getValue(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void setValue(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public void setValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public void setValue(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public void setValue(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}
}
