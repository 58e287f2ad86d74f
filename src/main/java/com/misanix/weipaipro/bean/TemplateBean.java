/*
 * Holds a template text, a video URL and an image URL. createFromJSON uses exactly the same keys
 * as ShareBean, so one reply object can fill either bean.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**模板bean
 * 
 */
public class TemplateBean implements Serializable {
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
	 * Returns null for null input, and empty strings for missing keys. Only opt calls are made, so
	 * the declared JSONException never comes from this body.
	 */
	public static TemplateBean createFromJSON(JSONObject json) throws JSONException{
		TemplateBean templateBean = null;
		if(json != null){
			templateBean = new TemplateBean();
			templateBean.setTplContent(json.optString("tpl_content"));
			templateBean.setTplVideoUrl(json.optString("tpl_videourl"));
			templateBean.setLoginShareImgUrl(json.optString("login_share_img_url"));
		}
		return templateBean;
	}
	  


}
