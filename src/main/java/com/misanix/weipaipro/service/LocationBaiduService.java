/*
 * Runs one shared LocationClient, created on the application context with address lookup on. start
 * does nothing while a client exists, and stop unregisters, stops and forgets the client, so a
 * later start builds a fresh one. Fixes arrive in onReceiveLocation, which keeps the last non-null
 * one.
 */
package com.misanix.weipaipro.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.misanix.weipaipro.activity.MainApplication;

/**
 * The device's last location (mLocation, null until the first fix) from the location client,
 * running between startLocationBaiduService and stopLocationBaiduService.
 */
public class LocationBaiduService implements BDLocationListener {
	private static LocationBaiduService instance;
	/**
	 * Written from the client's callback and read directly by others; it keeps the last fix after
	 * stop, since stop does not clear it.
	 */
	public BDLocation mLocation;
	private LocationClient mLocationClient;

	public static synchronized LocationBaiduService getInstance() {
		if (instance == null) {
			instance = new LocationBaiduService();
		}
		return instance;
	}

	public void startLocationBaiduService() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(MainApplication.context);
			mLocationClient.registerLocationListener(this);
			LocationClientOption option = new LocationClientOption();
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
			mLocationClient.requestLocation();
		}
	}

	public void stopLocationBaiduService() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			mLocation = location;
		}
	}
}
