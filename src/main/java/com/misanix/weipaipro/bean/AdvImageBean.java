/*
 * Holds one advertisement image entry, built from a reply object by createFromJSON.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * An advertisement image with its title and link.
 */
public class AdvImageBean implements Serializable {
	private String img;
	private String title;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null in gives null out. A missing key gives an empty string, so the getters of a freshly
	 * built bean do not return null.
	 */
	public static AdvImageBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		AdvImageBean bean = new AdvImageBean();
		bean.setImg(json.optString("img"));
		bean.setTitle(json.optString("title"));
		bean.setUrl(json.optString("url"));
		return bean;
	}
}
