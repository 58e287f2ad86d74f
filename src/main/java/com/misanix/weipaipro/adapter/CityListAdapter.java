/*
 * Hands city beans to SimpleRowAdapter, binds each row to the city name alone, and passes a tapped
 * city to the one registered OnCitySelectListener.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.bean.MenuCityListBean;

import java.util.List;

/**
 * The cities of the city picker; a tap tells the OnCitySelectListener.
 */
public class CityListAdapter extends SimpleRowAdapter<MenuCityListBean> {

	public interface OnCitySelectListener {
		void onCitySelect(MenuCityListBean city);
	}

	private OnCitySelectListener mListener;

	public CityListAdapter(Context context) {
		super(context);
	}

	public void setCities(List<MenuCityListBean> cities) {
		setData(cities);
	}

	public void setOnCitySelectListener(OnCitySelectListener listener) {
		mListener = listener;
	}

	@Override
	protected String[] bind(MenuCityListBean city) {
		// Only the middle slot gets a value, the city name; the other two slots stay null.
		return new String[] {null, city.getCityName(), null};
	}

	@Override
	protected void onRowClick(MenuCityListBean city, int position) {
		// Until a listener is set, taps do nothing.
		if (mListener != null) {
			mListener.onCitySelect(city);
		}
	}
}
