package com.misanix.weipaipro.util;

import android.content.Context;

/**
 * dp to pixels (see DeviceUtil).
 */
public class ConvertToUtils {

	public static int dipToPX(Context context, float dp) {
		return DeviceUtil.dip2px(context, dp);
	}
}
