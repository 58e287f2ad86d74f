/*
 * Holds one page of nearby videos with cursors for the next and previous pages. createFromJSON
 * builds it from a JSON object, turning each array element into a CityVideoBean.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityVideoListBean implements Serializable {

	private String next_cursor;
	private String prev_cursor;
	private List<CityVideoBean> nearByVideoList;

	public String getNext_cursor() {
		return next_cursor;
	}

	public void setNext_cursor(String next_cursor) {
		this.next_cursor = next_cursor;
	}

	public String getPrev_cursor() {
		return prev_cursor;
	}

	public void setPrev_cursor(String prev_cursor) {
		this.prev_cursor = prev_cursor;
	}

	public List<CityVideoBean> getNearByVideoList() {
		return nearByVideoList;
	}

	public void setNearByVideoList(List<CityVideoBean> nearByVideoList) {
		this.nearByVideoList = nearByVideoList;
	}

	public static CityVideoListBean createFromJSON(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		CityVideoListBean cityVideoListBean = new CityVideoListBean();
		// optString makes an absent cursor an empty string rather than null.
		cityVideoListBean.setNext_cursor(jsonObject
				.optString("next_cursor"));
		cityVideoListBean.setPrev_cursor(jsonObject
				.optString("prev_cursor"));
		JSONArray jsonArray = jsonObject.optJSONArray("nearByVideoList");
		List<CityVideoBean> videoBeanList = new ArrayList<CityVideoBean>();
		// A missing or empty nearByVideoList gives an empty list, so the getter never returns null
		// for a parsed bean.
		if (jsonArray != null && jsonArray.length() > 0) {
			int jsonArrayLength = jsonArray.length();
			for (int i = 0; i < jsonArrayLength; i++) {
				// A non-object element makes getJSONObject throw JSONException, and the whole
				// parse fails with no partial result.
				videoBeanList.add(CityVideoBean.createFromJSON(jsonArray
						.getJSONObject(i)));
			}
		}
		cityVideoListBean.setNearByVideoList(videoBeanList);
		return cityVideoListBean;
	}
}
