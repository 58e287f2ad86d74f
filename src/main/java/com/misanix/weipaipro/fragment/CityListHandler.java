package com.misanix.weipaipro.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread handler of CityListFragment; any message redraws its cache size.
 */
public class CityListHandler extends Handler {
	private final CityListFragment fragment;

	public CityListHandler(CityListFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.isAdded()) {
			fragment.refreshCacheSize();
		}
	}
}
