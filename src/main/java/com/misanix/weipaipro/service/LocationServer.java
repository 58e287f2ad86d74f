/*
 * Wraps the location SDK client in one shared object that keeps the latest fix and passes updates
 * on to registered listeners. start builds and starts the client once, with high-accuracy requests
 * repeated on a timer, and the SDK then calls onReceiveLocation. That callback stores the fix and
 * tells listeners about the city when both city and province are known. For every handled type
 * code it also signals a location change. The getters read the stored fix and fall back to fixed
 * defaults until a fix arrives, and stop releases the client so a later start can create it again.
 */
package com.misanix.weipaipro.service;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.misanix.weipaipro.activity.MainApplication;

import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationServer implements BDLocationListener {
	/** debug tag */
	private String TAG = this.getClass().getSimpleName();
	private static LocationServer mLocationServer;
	private LocationClient mLocationClient = null;
	/**
	 * Listeners are called in registration order, and a listener added twice is called twice.
	 */
	private Vector<OnLocationChangeListener> mLocationChangeListeners = new Vector<OnLocationChangeListener>();
	
	public interface OnLocationChangeListener {
		public void onCityChanged(String city, String province, String cityCode);

		public void onLocationChanged();
	}

	private BDLocation mLocation;

	private LocationServer() {
		
	}

	public static LocationServer getInstance() {
		if (mLocationServer == null) {
			mLocationServer = new LocationServer();
		}
		return mLocationServer;
	}

	public void registListener(OnLocationChangeListener listener) {
		mLocationChangeListeners.add(listener);
	}

	public void unregistListener(OnLocationChangeListener listener) {
		mLocationChangeListeners.remove(listener);
	}

	public void start() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(MainApplication.getInstance());
			mLocationClient.registerLocationListener(this);
			
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式：高精度
			option.setCoorType("bd09ll");//设置返回的定位结果坐标系
			// While the client runs, a new request is made every 1000 ms.
			int span = 1000;			
			option.setScanSpan(span);//设置发起定位请求的间隔
			option.disableCache(false);//设置是否禁止启用缓存定位
			option.setIsNeedAddress(true);//设置是否需要地址信息
			option.setOpenGps(true);//设置是否使用gps
			option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
			option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
			option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
			option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
			option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
			option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
			
			mLocationClient.setLocOption(option);
			mLocationClient.start();
			mLocationClient.requestLocation();
		}
	}

	public void stop() {
		// The client is dropped only while it is running, so start after stop builds a fresh one;
		// a client that was never started stays in place, and start will not rebuild it.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	public void requestLocation() {
		// Before start the client is null; the resulting exception is swallowed, so the call then
		// does nothing.
		try {
			mLocationClient.requestLocation();
		} catch (Exception e) {
		}
	}

	private void notifyCityChanged(String CityName, String province,
			String cityCode) {
		// The Vector's iterator fails fast, so a listener must not register or unregister from
		// inside its callback.
		Iterator<OnLocationChangeListener> it = mLocationChangeListeners
				.iterator();
		OnLocationChangeListener listener = null;
		while (it.hasNext()) {
			listener = it.next();
			listener.onCityChanged(CityName, province, cityCode);
		}
	}

	private void notifyGpsChanged() {
		Iterator<OnLocationChangeListener> it = mLocationChangeListeners
				.iterator();
		OnLocationChangeListener listener = null;
		while (it.hasNext()) {
			listener = it.next();
			listener.onLocationChanged();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		
		//当前GPS状态对应的类型码--61,65,66,161
		switch (location.getLocType())
		{
			case 161:
			{

				String city = getCity(location.getCity());
				String province = getCity(location.getProvince());
				// City listeners are told only when both names are still non-empty after the
				// suffix is stripped; the location callback below fires either way.
				if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
					notifyCityChanged(city, province, location.getCityCode());
				}
				mLocation = location;
				notifyGpsChanged();
				break;
			}
			case 61:
			case 65:
			case 66:
			{
				String city = getCity(location.getCity());
				String province = getCity(location.getProvince());
				if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
					notifyCityChanged(city, province, location.getCityCode());
				} 
				mLocation = location;
				notifyGpsChanged();
				break;
			}	
		}
		
	}

	public String getCityName() {
		// Until the first handled fix arrives, the name getters return the fixed default city name
		// and the coordinate getters return 0.
		return mLocation == null ? "北京" : getCity(mLocation.getCity());
	}
	
	public String getProvince() {
		return mLocation == null ? "北京" : getCity(mLocation.getProvince());
	}
	
	public double getLatitude() {
		return mLocation == null ? 0 : mLocation.getLatitude();
	}

	public double getLontitude() {
		return mLocation == null ? 0 : mLocation.getLongitude();
	}

	public String getAddress() {
		return mLocation == null ? "北京" : mLocation.getAddrStr();
	}

	private static String getCity(String city) {
		if (!TextUtils.isEmpty(city)) {
			// The greedy match runs up to the last 市 or 省, so 北京市 gives 北京 and 广东省 gives 广东; text
			// with neither suffix, or the single character 市, comes back unchanged.
			Pattern pattern = Pattern.compile("(.+)(?:市|省)");
			Matcher matcher = pattern.matcher(city);
			if (matcher.find()) {
				return matcher.group(1);
			}
		}
		return city;
	}
	
}
