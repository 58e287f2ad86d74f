/*
 * Builds a list of TopTuHaoInfo entries from the reply's ranking array, but only after the base
 * parse succeeds and the state is 1.
 */
package com.misanix.weipaipro.api.response.topTuhaoList;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopTuHaoListResponse extends ListResponse{
	
	private ArrayList<TopTuHaoInfo> topTuHaoList;
	
	/**
	 * @return the userList
	 */
	public ArrayList<TopTuHaoInfo> getUserList() {
		return topTuHaoList;
	}

	/**
	 * @param topTuHaoList the userList to set
	 */
	public void setUserList(ArrayList<TopTuHaoInfo> topTuHaoList) {
		this.topTuHaoList = topTuHaoList;
	}

	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object)||this.getState() != 1) {
			return false;
		}
		try {
			// A fresh list is made on each parse that gets this far, so a missing ranking array
			// leaves it empty rather than null. A bad element is reported through jsonError and
			// returns false, and the entries read before it stay in the list.
			topTuHaoList = new ArrayList<TopTuHaoInfo>();
			JSONArray array = object.optJSONArray("ranking");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject entry = array.getJSONObject(i);
					TopTuHaoInfo info = new TopTuHaoInfo();
					info.parse(entry);
					topTuHaoList.add(info);
				}
			}
		} catch (JSONException e) {
			jsonError();
			return false;
		}
		return true;
	}
	
}
