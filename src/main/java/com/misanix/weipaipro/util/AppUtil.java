/*
 * Returns the device's model name as the platform reports it.
 */
package com.misanix.weipaipro.util;

import android.os.Build;

public class AppUtil {
	public static String getMobileModel() {
		return Build.MODEL;
	}
}
