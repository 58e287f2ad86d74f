/*
 * Named on/off values in the application's "local_settings" preferences; each call looks the
 * preferences up again.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.misanix.weipaipro.app.App;

/** On/off settings of the "ui" version, kept in the preferences "local_settings". */
public class LocalSettings {
	private static SharedPreferences prefs() {
		return App.getInstance().getSharedPreferences("local_settings", Context.MODE_PRIVATE);
	}

	public static boolean getBool(String name, boolean defValue) {
		return prefs().getBoolean(name, defValue);
	}

	public static void putBool(String name, boolean value) {
		// commit writes the value at once, before this method returns.
		prefs().edit().putBoolean(name, value).commit();
	}
}
