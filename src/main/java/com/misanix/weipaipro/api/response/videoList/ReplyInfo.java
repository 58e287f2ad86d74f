/*
 * Holds one reply shown under a video row, read from a JSON object by parse; each call overwrites
 * all six fields.
 */
package com.misanix.weipaipro.api.response.videoList;

import org.json.JSONObject;

/**
 * One reply of a video row ("top_reply_list").
 */
public class ReplyInfo {
	/**
	 * replyId is text from "reply_id", so an id sent as a number arrives in its string form.
	 */
	private String replyId;
	private String userId;
	private String nickname;
	/**
	 * userAvatar reads the key "user_avatar", whereas the user rows elsewhere read "avatar"; the
	 * two keys are not interchangeable.
	 */
	private String userAvatar;
	private String content;
	private int isVip;

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		replyId = object.optString("reply_id");
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		userAvatar = object.optString("user_avatar");
		// The reply text is taken as sent, with no trimming or length limit here.
		content = object.optString("content");
		isVip = object.optInt("is_vip");
	}
}
