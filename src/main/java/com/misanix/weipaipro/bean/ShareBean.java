/*
 * Carries a share text template, a video URL and an image URL for the share content at third-party
 * login, filled by createFromJSON from snake_case keys.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**第三方登录的时候分享内容拼接bean
 * 
 */
public class ShareBean implements Serializable {
	private String tplContent;
	private String tplVideoUrl;
	private String loginShareImgUrl;
	public String getTplContent() {
		return tplContent;
	}
	public void setTplContent(String tplContent) {
		this.tplContent = tplContent;
	}
	public String getTplVideoUrl() {
		return tplVideoUrl;
	}
	public void setTplVideoUrl(String tplVideoUrl) {
		this.tplVideoUrl = tplVideoUrl;
	}
	public String getLoginShareImgUrl() {
		return loginShareImgUrl;
	}
	public void setLoginShareImgUrl(String loginShareImgUrl) {
		this.loginShareImgUrl = loginShareImgUrl;
	}
	/**
	 * Uses the same keys and fields as TemplateBean, so both parse one reply object the same way.
	 * A null input gives null.
	 */
	public static ShareBean createFromJSON(JSONObject json) throws JSONException{
		ShareBean shareBean = null;
		if(json != null){
			shareBean = new ShareBean();
			// The JSON keys are snake_case (tpl_content, tpl_videourl, login_share_img_url) and
			// the fields are camelCase. Renaming either side breaks the mapping silently, because
			// optString returns an empty string for an absent key.
			shareBean.setTplContent(json.optString("tpl_content"));
			shareBean.setTplVideoUrl(json.optString("tpl_videourl"));
			shareBean.setLoginShareImgUrl(json.optString("login_share_img_url"));
		}
		return shareBean;
	}
	  


}
