/*
 * Holds the fields of a token reply from the WeChat OAuth endpoints; unlike the other replies it
 * has no base class and no state check, so parse copies all four keys and returns nothing to
 * signal failure.
 */
package com.misanix.weipaipro.api.response.wechattoken;

import org.json.JSONObject;

/**
 * Reply of the WeChat OAuth token calls; errmsg is set when they fail.
 */
public class WechatTokenResponse {
	private String access_token;
	private String refresh_token;
	private String openid;
	private String errmsg;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		access_token = object.optString("access_token");
		refresh_token = object.optString("refresh_token");
		openid = object.optString("openid");
		// After parse errmsg is never null, so a caller has to test for an empty string, not null,
		// to tell whether the call failed.
		errmsg = object.optString("errmsg");
	}
}
