package com.misanix.weipaipro.util;

import android.content.Context;

/**
 * Whether the device has a usable connection (see NetUtil).
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return NetUtil.isNetworkAvailable(context);
	}
}
