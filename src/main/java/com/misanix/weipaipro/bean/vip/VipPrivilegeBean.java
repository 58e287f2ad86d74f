/*
 * Describes one VIP privilege: an image file name, an order value and display text, all parsed as
 * strings from JSON. imgIcon is not filled by createFromJSON, so it keeps its default 0 until a
 * setter assigns it.
 */
package com.misanix.weipaipro.bean.vip;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VipPrivilegeBean implements Serializable {
	
	private int imgIcon ;
	private String imgfile ;
	private String order ;
	private String text ;
	
	
	public int getImgIcon() {
		return imgIcon;
	}
	public void setImgIcon(int imgIcon) {
		this.imgIcon = imgIcon;
	}
	
	public String getImgfile() {
		return imgfile;
	}
	public void setImgfile(String imgfile) {
		this.imgfile = imgfile;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	
	public static VipPrivilegeBean createFromJSON(JSONObject json) throws JSONException {

		if (null == json)
			return null;
		VipPrivilegeBean bean = new VipPrivilegeBean();

		bean.setImgfile(json.optString("imgfile"));
		// Order is kept as a string, so any sorting on it compares text, not numbers.
		bean.setOrder(json.optString("order"));
		bean.setText(json.optString("text"));
		
		return bean;
	}
}
