/*
 * Forwards dp-to-pixel conversion unchanged to DeviceUtil.dip2px, so both helpers give the same
 * result for the same context.
 */
package com.misanix.weipaipro.Utils;

import android.content.Context;

import com.misanix.weipaipro.util.DeviceUtil;

/**
 * dp to pixels (see util.DeviceUtil).
 */
public class DisplayUtils {

	public static int dp2px(Context context, float dp) {
		return DeviceUtil.dip2px(context, dp);
	}
}
