package com.misanix.weipaipro.db;

import android.content.Context;

import com.misanix.weipaipro.bean.MenuCityListBean;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The city lists kept on the device (e.g. "hotList"), each city stored with its list's type.
 */
public class CityDao {
	private static CityDao instance;
	private final FinalDb mDb;

	private CityDao(Context context) {
		mDb = FinalDb.create(context.getApplicationContext(), 1);
	}

	public static synchronized CityDao getInstance(Context context) {
		if (instance == null) {
			instance = new CityDao(context);
		}
		return instance;
	}

	/** The stored cities of the list type, in the order they were saved. */
	public List<MenuCityListBean> getCities(String type) {
		List<MenuCityListBean> result = new ArrayList<MenuCityListBean>();
		for (MenuCityListBean city : mDb.findAll(MenuCityListBean.class)) {
			if (type == null ? city.getCityType() == null : type.equals(city.getCityType())) {
				result.add(city);
			}
		}
		return result;
	}

	/** Replaces the stored cities of the list type. */
	public void saveCities(String type, List<MenuCityListBean> cities) {
		for (MenuCityListBean old : getCities(type)) {
			mDb.delete(old);
		}
		for (MenuCityListBean city : cities) {
			city.setCityType(type);
			mDb.save(city);
		}
	}
}
