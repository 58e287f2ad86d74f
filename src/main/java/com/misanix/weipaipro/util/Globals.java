/*
 * Screen width, height and status bar height in pixels, read from the application's resources on
 * every call through one shared instance.
 */
package com.misanix.weipaipro.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.misanix.weipaipro.app.App;

/** Screen sizes of this device, in pixels. */
public class Globals {
	private static final Globals _instance = new Globals();

	public static Globals getInstance() {
		return _instance;
	}

	private DisplayMetrics metrics() {
		return App.getInstance().getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	public int getStatusBarHeight() {
		Resources resources = App.getInstance().getResources();
		// The platform's own status_bar_height dimension is looked up by name; the result is 0
		// when the system does not define it.
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
