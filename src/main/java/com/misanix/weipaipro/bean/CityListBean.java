/*
 * Holds a list of cities built from JSON, with an id so the afinal ORM can store it in the
 * v1_citylistbean table.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "v1_citylistbean")
public class CityListBean implements Serializable {
	@Id
	private int id;
	private List<CityBean> cityList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<CityBean> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityBean> cityList) {
		this.cityList = cityList;
	}

	public static CityListBean createFromJSON(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		CityListBean cityListBean = new CityListBean();
		JSONArray jsonArray = jsonObject.optJSONArray("cityList");
		List<CityBean> tempList = new ArrayList<CityBean>();
		// A missing or empty cityList array leaves an empty list, so getCityList is never null
		// after createFromJSON.
		if (jsonArray != null && jsonArray.length() > 0) {
			int jsonArrayLen = jsonArray.length();
			for (int i = 0; i < jsonArrayLen; i++) {
				// getJSONObject throws JSONException if an element is not an object, which aborts
				// the whole parse.
				tempList.add(CityBean.createFromJSON(jsonArray.getJSONObject(i)));
			}
		}
		cityListBean.setCityList(tempList);
		return cityListBean;
	}
}
