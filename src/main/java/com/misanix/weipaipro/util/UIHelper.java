package com.misanix.weipaipro.util;

import com.misanix.weipaipro.app.App;

public class UIHelper {
	/** Density-independent pixels to pixels on this screen, rounded. */
	public static int dip2px(float dip) {
		float scale = App.getInstance().getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
