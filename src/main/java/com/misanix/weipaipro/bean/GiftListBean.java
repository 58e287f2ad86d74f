/*
 * Groups gift entries under one type string. createFromJSON reads the type and passes each element
 * of the gifts array to GiftBean.createFromJSON. A null input gives null, and a missing or empty
 * array gives an empty list, never null.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物列表（普通礼物和宝箱礼物）
 * @Title: GiftListBean.java
 */
public class GiftListBean implements Serializable{

	/**
	 * 礼物类型（普通礼物：normal_gift和宝箱礼物：box_gift）
	 */
	private String giftType;
	
	/**
	 * 礼物列表
	 */
	private List<GiftBean> gifts;

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public List<GiftBean> getGifts() {
		return gifts;
	}

	public void setGifts(List<GiftBean> gifts) {
		this.gifts = gifts;
	}

	public static GiftListBean createFromJSON(JSONObject json) throws JSONException{
		GiftListBean giftListBean = null;
		if(json != null){
			giftListBean = new GiftListBean();

			giftListBean.setGiftType(json.optString("giftType"));
			
			List<GiftBean> tempGiftList = new ArrayList<GiftBean>();
			JSONArray jsonArray = json.optJSONArray("gifts");

			// optJSONArray returns null for a missing key or a non-array value; this guard then
			// leaves the list empty instead of failing.
			if(jsonArray != null && jsonArray.length() > 0){
				int jsonArrayLen = jsonArray.length();

				for (int i = 0; i < jsonArrayLen; i++) {

					// getJSONObject throws JSONException when an element is not an object, which
					// aborts the whole parse and drops the partial list.
					tempGiftList.add(GiftBean.createFromJSON(jsonArray.getJSONObject(i)));
				}     
			}
			giftListBean.setGifts(tempGiftList);
		}
		return giftListBean;
	}
}
