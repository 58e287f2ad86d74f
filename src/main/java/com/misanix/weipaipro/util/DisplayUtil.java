/*
 * Display metrics and density of the context's resources; both dp conversions are the same call to
 * DeviceUtil.dip2px, with its rounding.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics and dp conversion (see DeviceUtil).
 */
public class DisplayUtil {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static float getDensity(Context context) {
		return getDisplayMetrics(context).density;
	}

	public static int dip2px(Context context, float dp) {
		return DeviceUtil.dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return DeviceUtil.dip2px(context, dp);
	}
}
