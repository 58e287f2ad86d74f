/*
 * Holds a badge id, badge name and count for one message category, filled from JSON by
 * createFromJSON.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表bean
 */
public class NewsCountBean  implements Serializable {
	private int badge_id;
	private String badge_name;
	private int count;
	public int getBadge_id() {
		return badge_id;
	}
	public void setBadge_id(int badge_id) {
		this.badge_id = badge_id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getBadge_name() {
		return badge_name;
	}
	public void setBadge_name(String badge_name) {
		this.badge_name = badge_name;
	}
	/**
	 * Returns null for null input. Only opt methods are used, so no JSONException comes from this
	 * body.
	 */
	public static NewsCountBean createFromJSON(JSONObject json) throws JSONException{
		NewsCountBean newsCountBean = null;
		if(json != null){
			newsCountBean = new NewsCountBean();

			// badge_name is not read here and stays null until set separately. A missing badge_id
			// or count becomes 0.
			newsCountBean.setBadge_id(json.optInt("badge_id"));
			newsCountBean.setCount(json.optInt("count"));
		}
		return newsCountBean;
	}
	  
}
