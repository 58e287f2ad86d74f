/*
 * Parses the hot-city reply into beans and swaps the result into CityListActivity's list field and
 * adapter together.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.bean.MenuCityListBean;
import com.misanix.weipaipro.service.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot cities for CityListActivity: on state 1 the names in "city_list" replace the list.
 */
public class HotCitiesCallback extends RequestManager.RequestCallback {
    private final CityListActivity activity;

    public HotCitiesCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            JSONArray names = jo.optJSONArray("city_list");
            // optInt gives 0 when state is absent, so a missing state counts as a failure. A
            // failed reply or a missing array leaves the current list untouched.
            if (jo.optInt("state") != 1 || names == null) {
                return;
            }
            List<MenuCityListBean> cities = new ArrayList<MenuCityListBean>();
            for (int i = 0; i < names.length(); i++) {
                // Each entry is a plain name string. Entries the factory returns as null are
                // skipped, so the list can be shorter than the array.
                MenuCityListBean city = MenuCityListBean.createFromJSON(names.optString(i), "hotList");
                if (city != null) {
                    cities.add(city);
                }
            }
            // The field and the adapter get the same new list before the view redraws.
            activity.cityList = cities;
            activity.cityAdapter.setCities(cities);
            activity.cityAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
