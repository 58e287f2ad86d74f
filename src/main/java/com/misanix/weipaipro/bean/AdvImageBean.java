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

	public static AdvImageBean createFromJSON(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		AdvImageBean bean = new AdvImageBean();
		bean.setImg(obj.optString("img"));
		bean.setTitle(obj.optString("title"));
		bean.setUrl(obj.optString("url"));
		return bean;
	}
}
