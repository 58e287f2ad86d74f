/*
 * Holds one side menu entry with its id, name and link, built from a reply object by
 * createFromJSON.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * One entry of the side menu the /config reply names.
 */
public class ReSideMenuItemBean implements Serializable {
	private String id;
	private String name;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null in gives null out. Missing keys become empty strings, and id stays text rather than a
	 * number.
	 */
	public static ReSideMenuItemBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		ReSideMenuItemBean bean = new ReSideMenuItemBean();
		bean.setId(json.optString("id"));
		bean.setName(json.optString("name"));
		bean.setUrl(json.optString("url"));
		return bean;
	}
}
