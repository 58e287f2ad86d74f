package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's version, and whether the version check asks for an update.
 */
public class UpdateUtils {

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = info(context);
		return info != null ? info.versionCode : 0;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = info(context);
		return info != null && info.versionName != null ? info.versionName : "";
	}

	/** version_state of the check: 0 is up to date, 1 an optional and 2 a forced update. */
	public static boolean isUpdate(Context context, int versionState) {
		return versionState > 0;
	}
}
