/*
 * Same shape as the gift list but with MarkBean items. createFromJSON reads a type string and
 * turns each element of the gifts array into a MarkBean, so every parsed item also starts its
 * image loads.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标记列表（标签和地点）
 */
public class MarkListBean implements Serializable{

	/**
	 * 标记类型
	 */
	private String giftType;
	
	/**
	 * 标记各种子标签列表
	 */
	private List<MarkBean> gifts;

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public List<MarkBean> getGifts() {
		return gifts;
	}

	public void setGifts(List<MarkBean> gifts) {
		this.gifts = gifts;
	}


	/**
	 * 解析标记列表
	 * @param json 列表的json数据流
	 * @throws JSONException
	 */
	public static MarkListBean createFromJSON(JSONObject json) throws JSONException{
		MarkListBean markListBean = null;
		if(json != null){
			markListBean = new MarkListBean();

			markListBean.setGiftType(json.optString("giftType"));

			List<MarkBean> tempGiftList = new ArrayList<MarkBean>();
			JSONArray jsonArray = json.optJSONArray("gifts");

			// A missing or empty gifts array leaves an empty, non-null list.
			if(jsonArray != null && jsonArray.length() > 0){
				int jsonArrayLen = jsonArray.length();

				for (int i = 0; i < jsonArrayLen; i++) {

					// List order follows the JSON array order. A non-object element throws
					// JSONException, and the whole result is lost.
					tempGiftList.add(MarkBean.createFromJSON(jsonArray.getJSONObject(i)));
				}     
			}
			markListBean.setGifts(tempGiftList);
		}
		return markListBean;
	}
}
