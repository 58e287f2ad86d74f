/*
 * Holds one comment on a video, built from a JSON object by createFromJSON and mapped by afinal to
 * a table. Its integer key is separate from the server's comment_id.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "w1_videocommentbean")
public class UserCommentBean implements Serializable {

	private String comment_id;
	private String user_avatar;
	private int is_vip;
	private String user_id;
	private String user_nickname;
	private String comment_content;
	private String comment_time;
	private String comment_from_device;
	private String video_id;
	private String video_screenshot;
	/**
	 * createFromJSON never reads this, so it stays null unless setAuthor_id is called.
	 */
	private String author_id;
	/**
	 * Local integer key for the table, separate from the server's string comment_id; the factory
	 * never sets it, so it is 0 on new objects.
	 */
	@Id
	private int id;

	/**
	 * Uses org.json opt getters, so a missing string key becomes "" and a missing or non-numeric
	 * is_vip becomes 0; null input returns null.
	 */
	public static UserCommentBean createFromJSON(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}
		UserCommentBean userComment = new UserCommentBean();
		userComment.setComment_id(json.optString("comment_id"));
		userComment.setUser_avatar(json.optString("user_avatar"));
		// optInt also converts numeric strings, so "is_vip":"1" gives 1 just like "is_vip":1.
		userComment.setIs_vip(json.optInt("is_vip"));
		userComment.setUser_id(json.optString("user_id"));
		userComment.setUser_nickname(json.optString("user_nickname"));

		userComment.setComment_content(json.optString("comment_content"));
		// Kept as the raw string from the server, with no parsing or formatting.
		userComment.setComment_time(json.optString("comment_time"));
		userComment.setComment_from_device(json
				.optString("comment_from_device"));
		userComment.setVideo_id(json.optString("video_id"));
		userComment.setVideo_screenshot(json.optString("video_screenshot"));

		return userComment;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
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

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo_screenshot() {
		return video_screenshot;
	}

	public void setVideo_screenshot(String video_screenshot) {
		this.video_screenshot = video_screenshot;
	}

	public String getAuthor_id() {
		return author_id;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
