/*
 * Holds a user's uid, avatar URL, creation time and profile status. createFromJSON parses them
 * from camelCase JSON keys, and afinal stores them in the table w1_userheadbean.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微拍第三方登录授权管理和绑定微拍账号bean
 * */
@Table(name = "w1_userheadbean")
public class UserHeadBean implements Serializable{
	@Id
	private int id;
	private String uid;
	private String profileImg;
	
	/**
	 * Kept as the server's text; it is not parsed into a date anywhere in this class.
	 */
	private String createTime;
    
	/**认证用户 可认证用户类名：V_vip 认证标识:V*/
	private String profileStatus;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public void setProfileImg(String profileImg) {
		this.profileImg = profileImg;
	}
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getProfileStatus() {
		return profileStatus;
	}

	public void setProfileStatus(String profileStatus) {
		this.profileStatus = profileStatus;
	}
	
	/**
	 * Returns null for null input. All four fields are read with optString, so missing keys give
	 * empty strings rather than null, and no JSONException comes from this body.
	 */
	public static UserHeadBean createFromJSON(JSONObject json) throws JSONException{
		UserHeadBean userHeadBean = null;
		if(json != null){
			userHeadBean = new UserHeadBean();
			userHeadBean.setUid(json.optString("uid"));
			userHeadBean.setProfileImg(json.optString("profileImg"));
			userHeadBean.setCreateTime(json.optString("createTime"));
			userHeadBean.setProfileStatus(json.optString("profileStatus"));
		}
		return userHeadBean;
	}
	  


}
