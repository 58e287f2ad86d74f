/*
 * Holds one comment's fields; parse copies them from snake_case JSON keys into the camelCase
 * fields, reading the time as a long and the VIP flag as an int.
 */
package com.misanix.weipaipro.api.response.commentList;

import org.json.JSONObject;

/**
 * One comment of a comment list reply.
 */
public class Comment {
	private String commentId;
	private String userId;
	private String nickname;
	private String userAvatar;
	private String content;
	/**
	 * Read with optLong, so a numeric string is converted as well, and a missing or non-numeric
	 * value gives 0.
	 */
	private long commentTime;
	/**
	 * Read with optInt; a missing or non-numeric value gives 0.
	 */
	private int isVip;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		// Every field is overwritten on each call, so a reused Comment keeps nothing from an
		// earlier parse.
		commentId = object.optString("comment_id");
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		userAvatar = object.optString("user_avatar");
		content = object.optString("content");
		commentTime = object.optLong("comment_time");
		isVip = object.optInt("is_vip");
	}
}
