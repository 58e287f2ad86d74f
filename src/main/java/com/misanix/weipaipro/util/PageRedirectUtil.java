package com.misanix.weipaipro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen with its extras. With forResult the screen is started for a result under the
 * bundle's "request_code".
 */
public class PageRedirectUtil {

	public static void redirectTo(Context context, Class<?> cls) {
		redirectTo(context, cls, null, false);
	}

	public static void redirectTo(Context context, Class<?> cls, Bundle bundle) {
		redirectTo(context, cls, bundle, false);
	}

	public static void redirectTo(Context context, Class<?> cls, Bundle bundle, boolean forResult) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (context instanceof Activity) {
			if (forResult) {
				int requestCode = bundle != null ? bundle.getInt("request_code", 0) : 0;
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
