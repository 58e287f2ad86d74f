package com.misanix.weipaipro.api.response.userPay;

import org.json.JSONObject;

/**
 * One banner of the price list ("vip_banner").
 */
public class VipBannerInfo {
	private String bannerImg;
	private String url;

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		bannerImg = object.optString("banner_img");
		url = object.optString("url");
	}
}
