/*
 * Builds one province entry with its city names from a reply object.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A province with its cities, as the city list reply gives them ("province", "city": [names]).
 */
public class CityBean implements Serializable {
	private String province;
	/**
	 * Starts as an empty list, so createFromJSON can add to it directly, and getCity returns null
	 * only after setCity(null).
	 */
	private ArrayList<String> city = new ArrayList<String>();

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public ArrayList<String> getCity() {
		return city;
	}

	public void setCity(ArrayList<String> city) {
		this.city = city;
	}

	public static CityBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		CityBean bean = new CityBean();
		bean.setProvince(json.optString("province"));
		JSONArray cities = json.optJSONArray("city");
		// The null check makes a missing or non-array city key give an empty list instead of an
		// exception.
		for (int i = 0; cities != null && i < cities.length(); i++) {
			bean.city.add(cities.optString(i));
		}
		return bean;
	}
}
