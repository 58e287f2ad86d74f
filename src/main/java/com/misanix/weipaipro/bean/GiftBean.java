/*
 * Holds one gift entry, read from a reply by createFromJSON.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A gift of the gift list.
 */
public class GiftBean implements Serializable {
	private String id;
	private String name;
	private String image;
	/**
	 * price stays a string as the reply gives it; nothing here parses it.
	 */
	private String price;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public static GiftBean createFromJSON(JSONObject json) {
		// Null in gives null out; missing keys become empty strings.
		if (json == null) {
			return null;
		}
		GiftBean bean = new GiftBean();
		bean.setId(json.optString("id"));
		bean.setName(json.optString("name"));
		bean.setImage(json.optString("image"));
		bean.setPrice(json.optString("price"));
		return bean;
	}
}
