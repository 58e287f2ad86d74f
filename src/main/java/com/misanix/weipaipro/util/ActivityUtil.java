/*
 * Reads the app's version name and starts activities with optional extras, closing the caller on
 * request.
 */
package com.misanix.weipaipro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ActivityUtil {
	/** versionName of this app, or "" when unknown. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup becomes an empty string, so callers need no exception handling.
			return "";
		}
	}

	public static void startActivity(Context context, Class<?> cls, Bundle data) {
		startActivity(context, cls, data, false);
	}

	/** Starts cls with the extras; with finish the calling activity closes. */
	public static void startActivity(Context context, Class<?> cls, Bundle data, boolean finish) {
		Intent intent = new Intent(context, cls);
		if (data != null) {
			intent.putExtras(data);
		}
		if (!(context instanceof Activity)) {
			// A context that is not an Activity, such as the application context, has no task to
			// start into, so Android requires NEW_TASK there.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (finish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
