/*
 * Holds one gift entry read from a JSON object by parse, which overwrites all four fields in one
 * call; the setters let code fill or change an entry without any JSON.
 */
package com.misanix.weipaipro.api.response.giftList;

import org.json.JSONObject;

/**
 * One gift of the gift list.
 */
public class GiftInfo {
	private String tid;
	private String descript;
	private String imageUrl;
	private int price;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		tid = object.optString("tid");
		descript = object.optString("descript");
		// The JSON key is "image_url" while the field is imageUrl, so renaming either side alone
		// breaks the read.
		imageUrl = object.optString("image_url");
		price = object.optInt("price");
	}
}
