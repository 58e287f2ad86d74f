/*
 * Hands a successful hot-city reply text unchanged to CityListFragment.parseHotList, which does
 * all the parsing; only onSuccess is overridden.
 */
package com.misanix.weipaipro.fragment;

import com.misanix.weipaipro.service.RequestManager;

/**
 * The hot-city list for CityListFragment.
 */
public class CityListHotCallback implements RequestManager.Callback {
	private final CityListFragment fragment;

	public CityListHotCallback(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.parseHotList(response);
	}
}
