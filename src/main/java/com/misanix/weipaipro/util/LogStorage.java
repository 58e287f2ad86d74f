/*
 * Keeps one growing text log in the private preferences file "log" under key "log": save appends
 * the entry plus a dashed separator line, clear wipes it, and read returns it or an empty string.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LogStorage {

	public static void save(Context context, String log) {
		SharedPreferences sp = context.getSharedPreferences("log",
				Context.MODE_PRIVATE);
		String _log = sp.getString("log", "");
		sp.edit().putString("log", _log + log + "\n----------------\n")
				.commit();
	}

	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences("log",
				Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	public static String read(Context context) {
		SharedPreferences sp = context.getSharedPreferences("log",
				Context.MODE_PRIVATE);
		return sp.getString("log", "");
	}
}
