/*
 * Holds one third-party account binding: platform name, a show flag, a URL, a nickname, a status
 * and a list index. createFromJSON maps camelCase JSON keys onto the fields. index is never read
 * from JSON, so it stays 0 unless the caller sets it, for example from the element's position in a
 * list.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录授权管理和微拍账号绑定信息bean
 */
public class SocialUserBean implements Serializable {
	private String socialNames;
	private String socialIsShow;
	private String socialUrl;
	private String socialNickName;
	private int index;
	private String socialStatus;
	

	public String getSocialNames() {
		return socialNames;
	}

	public void setSocialNames(String socialNames) {
		this.socialNames = socialNames;
	}

	
	public String getSocialStatus() {
		return socialStatus;
	}

	public void setSocialStatus(String socialStatus) {
		this.socialStatus = socialStatus;
	}
	
	public String getSocialIsShow() {
		return socialIsShow;
	}

	public void setSocialIsShow(String socialIsShow) {
		this.socialIsShow = socialIsShow;
	}


	public String getSocialUrl() {
		return socialUrl;
	}

	public void setSocialUrl(String socialUrl) {
		this.socialUrl = socialUrl;
	}

	public String getSocialNickName() {
		return socialNickName;
	}

	public void setSocialNickName(String socialNickName) {
		this.socialNickName = socialNickName;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	
	/**
	 * A null input gives null. Every parsed field is a string, and missing keys give empty strings
	 * rather than null.
	 */
	public static SocialUserBean createFromJSON(JSONObject json) throws JSONException{
		SocialUserBean socialUserBean = null;
		if(json != null){
			socialUserBean = new SocialUserBean();
			// The JSON key is socialName (singular) while the field is socialNames.
			socialUserBean.setSocialNames(json.optString("socialName"));
			socialUserBean.setSocialStatus(json.optString("socialStatus"));
			// socialIsShow and socialStatus stay strings, so callers must compare them as text,
			// not as numbers.
			socialUserBean.setSocialIsShow(json.optString("socialIsShow"));
			socialUserBean.setSocialUrl(json.optString("socialUrl"));
			socialUserBean.setSocialNickName(json.optString("socialNickName"));
		}
		return socialUserBean;
	}
	  


}
