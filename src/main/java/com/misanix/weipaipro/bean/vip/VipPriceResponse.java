/*
 * Parses a VIP price response into three lists: two lists of VipCoinBean price entries and one
 * list of VipPrivilegeBean privilege entries. createFromJSON is the only place that builds the
 * lists. It handles each JSON array in the same way and keeps the server's element order. Callers
 * read the result through the getters.
 */
package com.misanix.weipaipro.bean.vip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPriceResponse implements Serializable {

	//包月格桑花
	private List<VipCoinBean> starPriceList;
	//包月VIP
	private List<VipCoinBean> vipPriceList;
	//VIP特权
	private List<VipPrivilegeBean> privilegeList;
	
	
	
	public List<VipCoinBean> getVipPriceList() {
		return vipPriceList;
	}

	public void setVipPriceList(List<VipCoinBean> vipPriceList) {
		this.vipPriceList = vipPriceList;
	}

	public List<VipCoinBean> getStarPriceList() {
		return starPriceList;
	}

	public void setStarPriceList(List<VipCoinBean> starPriceList) {
		this.starPriceList = starPriceList;
	}

	public List<VipPrivilegeBean> getPrivilegeList() {
		return privilegeList;
	}

	public void setPrivilegeList(List<VipPrivilegeBean> privilegeList) {
		this.privilegeList = privilegeList;
	}
	
	
	public static VipPriceResponse createFromJSON(JSONObject json) throws JSONException {
	
		if (null == json)
			return null;
		VipPriceResponse bean = new VipPriceResponse();

		// optJSONArray returns null when "star_price" is missing or is not an array. The list is
		// created before that check, so the field is set to an empty list, never null.
		JSONArray starPriceJSONArray = json.optJSONArray("star_price");
		List<VipCoinBean> tempStarPriceList = new ArrayList<VipCoinBean>();
		if (starPriceJSONArray != null && starPriceJSONArray.length() > 0) {
			int starPriceJSONArrayLen = starPriceJSONArray.length();
			for (int i = 0; i < starPriceJSONArrayLen; i++) {
				// getJSONObject throws JSONException if an element is not an object, and that
				// aborts the whole parse. An element that is null is not stored here, because the
				// exception comes first.
				tempStarPriceList.add(VipCoinBean.createFromJSON(starPriceJSONArray.getJSONObject(i)));
			}
		}
		bean.setStarPriceList(tempStarPriceList);
		

		// Same pattern for "vip_price". For example, an array of 3 objects yields a list of 3
		// VipCoinBean entries in the same order.
		JSONArray vipPriceJSONArray = json.optJSONArray("vip_price");
		List<VipCoinBean> tempVipPriceList = new ArrayList<VipCoinBean>();
		if (vipPriceJSONArray != null && vipPriceJSONArray.length() > 0) {
			int vipPriceJSONArrayLen = vipPriceJSONArray.length();
			for (int i = 0; i < vipPriceJSONArrayLen; i++) {
				tempVipPriceList.add(VipCoinBean.createFromJSON(vipPriceJSONArray.getJSONObject(i)));
			}
		}
		bean.setVipPriceList(tempVipPriceList);
		
		// Privileges come from "vip_privilegelist" and are built with VipPrivilegeBean instead of
		// VipCoinBean. A missing key again gives an empty list.
		JSONArray vipPrivilegelistJSONArray = json.optJSONArray("vip_privilegelist");
		List<VipPrivilegeBean> tempPrivilegeList = new ArrayList<VipPrivilegeBean>();
		if (vipPrivilegelistJSONArray != null && vipPrivilegelistJSONArray.length() > 0) {
			int vipPrivilegelistJSONArrayLen = vipPrivilegelistJSONArray.length();
			for (int i = 0; i < vipPrivilegelistJSONArrayLen; i++) {
				tempPrivilegeList.add(VipPrivilegeBean.createFromJSON(vipPrivilegelistJSONArray.getJSONObject(i)));
			}
		}
		bean.setPrivilegeList(tempPrivilegeList);
		
		
		return bean;
	}
}
