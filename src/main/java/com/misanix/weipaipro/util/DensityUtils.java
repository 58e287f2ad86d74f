package com.misanix.weipaipro.util;

import android.content.Context;

/**
 * dp to pixels (see DeviceUtil).
 */
public class DensityUtils {

	public static int dp2px(Context context, float dp) {
		return DeviceUtil.dip2px(context, dp);
	}
}
