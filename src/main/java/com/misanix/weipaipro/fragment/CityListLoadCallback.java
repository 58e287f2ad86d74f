package com.misanix.weipaipro.fragment;

import com.misanix.weipaipro.service.RequestManager;

/**
 * The user's switches for CityListFragment's menu, read from the user-info reply.
 */
public class CityListLoadCallback implements RequestManager.Callback {
	private final CityListFragment fragment;

	public CityListLoadCallback(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.parseSwitches(response);
	}
}
