package com.misanix.weipaipro.ui.bean;

/** One banner of the square: its picture, the page it opens and an optional caption. */
public class Banner extends BaseBean {
	private String picture;
	private String url;
	private String caption;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
