/*
 * Holds one comment from a video's comment list, together with the comment it answers. The
 * comment_* and user_* fields describe the comment and its author. The reply_* fields describe the
 * answered comment and its author. createFromJSON copies each reply key into the field of the same
 * name. The class has no database annotations, so it lives only in memory or through Java
 * serialization.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A comment on a video, with the reply it answers.
 */
public class VideoCommentBean implements Serializable {
	/**
	 * The numeric "id" key of the reply, kept apart from the string comment_id. Both are copied as
	 * given.
	 */
	private int id;
	private String comment_id;
	private String comment_content;
	/**
	 * Kept as the server's text. Nothing here parses it into a time value.
	 */
	private String comment_time;
	private String comment_from_device;
	private String user_id;
	private String user_nickname;
	private String user_avatar;
	/**
	 * Read with optInt, so a missing or non-numeric is_vip becomes 0.
	 */
	private int is_vip;
	/**
	 * When the reply_* keys are absent, optString leaves each of these fields as an empty string,
	 * not null. A test for "no reply" must therefore check for emptiness.
	 */
	private String reply_id;
	private String reply_content;
	private String reply_nickname;
	private String reply_userid;
	private String reply_user_avatar;
	private String reply_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getComment_from_device() {
		return comment_from_device;
	}

	public void setComment_from_device(String comment_from_device) {
		this.comment_from_device = comment_from_device;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public String getReply_nickname() {
		return reply_nickname;
	}

	public void setReply_nickname(String reply_nickname) {
		this.reply_nickname = reply_nickname;
	}

	public String getReply_userid() {
		return reply_userid;
	}

	public void setReply_userid(String reply_userid) {
		this.reply_userid = reply_userid;
	}

	public String getReply_user_avatar() {
		return reply_user_avatar;
	}

	public void setReply_user_avatar(String reply_user_avatar) {
		this.reply_user_avatar = reply_user_avatar;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	/**
	 * A null object gives null. id and is_vip go through optInt and fall back to 0. Every other
	 * field goes through optString and falls back to an empty string when its key is missing.
	 */
	public static VideoCommentBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		VideoCommentBean bean = new VideoCommentBean();
		bean.setId(json.optInt("id"));
		bean.setComment_id(json.optString("comment_id"));
		bean.setComment_content(json.optString("comment_content"));
		bean.setComment_time(json.optString("comment_time"));
		bean.setComment_from_device(json.optString("comment_from_device"));
		bean.setUser_id(json.optString("user_id"));
		bean.setUser_nickname(json.optString("user_nickname"));
		bean.setUser_avatar(json.optString("user_avatar"));
		bean.setIs_vip(json.optInt("is_vip"));
		bean.setReply_id(json.optString("reply_id"));
		bean.setReply_content(json.optString("reply_content"));
		bean.setReply_nickname(json.optString("reply_nickname"));
		bean.setReply_userid(json.optString("reply_userid"));
		bean.setReply_user_avatar(json.optString("reply_user_avatar"));
		bean.setReply_time(json.optString("reply_time"));
		return bean;
	}
}
