package com.misanix.weipaipro.util;

import android.app.Activity;
import android.view.Window;

/**
 * Colours the status and navigation bars of an Activity (Android draws them itself; this sets
 * their colours).
 */
public class SystemBarTintManager {
	private final Window mWindow;
	private boolean mStatusBarTintEnabled;
	private boolean mNavigationBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		mWindow = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintEnabled = enabled;
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		mNavigationBarTintEnabled = enabled;
	}

	public void setStatusBarTintResource(int colorResId) {
		setStatusBarTintColor(mWindow.getContext().getResources().getColor(colorResId));
	}

	public void setStatusBarTintColor(int color) {
		if (mStatusBarTintEnabled) {
			mWindow.setStatusBarColor(color);
		}
	}

	/** 0 is transparent, 1 opaque black. */
	public void setNavigationBarAlpha(float alpha) {
		if (mNavigationBarTintEnabled) {
			mWindow.setNavigationBarColor(((int) (alpha * 255) << 24));
		}
	}
}
