/*
 * Holds one video-verification entry parsed from a JSON object. Every field is a string, including
 * the length and the creation time, so callers convert them as needed. createFromJSON maps server
 * keys that differ from the field names, so renaming a field does not change which key it reads.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频认证
 *
 */
public class VerifyVideoBean implements Serializable{

	/**
	 * 视频id
	 */
	private String videoId;

	/**
	 * 视频截图地址
	 */
	private String screenShot;

	/**
	 * 视频地址
	 */
	private String videouUrl;

	/**
	 * 视频长度
	 */
	private String videoLen;

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 创建时间
	 */
	private String createdTime;
	
	/**
	 * 昵称
	 */
     private String nickname;
     
     
     /**
      * 头像
      */
      private String profileHeadImg;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getScreenShot() {
		return screenShot;
	}

	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}

	public String getVideouUrl() {
		return videouUrl;
	}

	public void setVideouUrl(String videouUrl) {
		this.videouUrl = videouUrl;
	}

	public String getVideoLen() {
		return videoLen;
	}

	public void setVideoLen(String videoLen) {
		this.videoLen = videoLen;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfileHeadImg() {
		return profileHeadImg;
	}

	public void setProfileHeadImg(String profileHeadImg) {
		this.profileHeadImg = profileHeadImg;
	}

	/**
	 * A null argument gives null. Otherwise a new bean is filled with optString, so absent keys
	 * give empty strings and numbers arrive as text.
	 */
	public static VerifyVideoBean createFromJSON(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		} else {
			VerifyVideoBean verifyVideoBean = new VerifyVideoBean();
			// Keys differ from field names: "id", "poster", "url", "len", "user" and "profile_img"
			// feed videoId, screenShot, videouUrl, videoLen, userId and profileHeadImg.
			verifyVideoBean.setVideoId(jsonObject.optString("id"));
			verifyVideoBean.setScreenShot(jsonObject.optString("poster"));
			verifyVideoBean.setVideouUrl(jsonObject.optString("url"));
			verifyVideoBean.setVideoLen(jsonObject.optString("len"));
			verifyVideoBean.setUserId(jsonObject.optString("user"));
			verifyVideoBean.setCreatedTime(jsonObject.optString("created_at"));
			verifyVideoBean.setNickname(jsonObject.optString("nickname"));
			verifyVideoBean.setProfileHeadImg(jsonObject.optString("profile_img"));
			return verifyVideoBean;
		}
	}

}
