/*
 * Holds one comment (reply id, author nickname, author uid, avatar, VIP flag and text) plus the
 * link fields that tie a stored row to its cached video entry, persisted through afinal in table
 * w1_replybean. createFromJSON reads only the comment fields. blog_id, cache_id, video_table_id
 * and cache_id_follower stay null or 0 until the caller sets them.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

/**
 * 评论列表bean
 */
@Table(name = "w1_replybean")
public class ReplyBean implements Serializable {
	@Id
	private int id;
	/**
	 * 从属于哪个VideoBaseBean,VideoBaseBean的cache_id
	 */
	private String cache_id;
	
	/**
	 * 保存到VideoBaseBean的数据库表的ID
	 */
	private int video_table_id;
	
	/**
	 * 从属于哪个VideoBaseBean,VideoBaseBean的cache_id
	 */
	private String cache_id_follower;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCache_id() {
		return cache_id;
	}

	public void setCache_id(String cache_id) {
		this.cache_id = cache_id;
	}

	public int getVideo_table_id() {
		return video_table_id;
	}

	public void setVideo_table_id(int video_table_id) {
		this.video_table_id = video_table_id;
	}

	public String getCache_id_follower() {
		return cache_id_follower;
	}

	public void setCache_id_follower(String cache_id_follower) {
		this.cache_id_follower = cache_id_follower;
	}

	/**
	 * 博客ID
	 */
	private String blog_id;

	/**
	 * 评论ID，ID撒谎个既是评论人ID
	 */
	private String reply_id;

	/**
	 * 评论人昵称
	 */
	private String reply_nickname;

	/**
	 * 评论人用户ID
	 */
	private String reply_userid;

	/**
	 * 是否VIP，1是0否(在用户列表中启用)
	 */
	private int is_vip;

	/**
	 * 评论人头像
	 */
	private String reply_user_avatar;

	/**
	 * 具体评论内容
	 */
	private String reply_content;

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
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

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public String getReply_user_avatar() {
		return reply_user_avatar;
	}

	public void setReply_user_avatar(String reply_user_avatar) {
		this.reply_user_avatar = reply_user_avatar;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	/**
	 * Returns null for null input. Missing string keys become empty strings, so every parsed
	 * comment field is non-null. It declares no JSONException because only opt methods are called.
	 */
	public static ReplyBean createFromJSON(JSONObject json){
		ReplyBean replyBean = null;
		if(json != null){
			replyBean = new ReplyBean();
			replyBean.setReply_id(json.optString("reply_id"));
			replyBean.setReply_nickname(json.optString("reply_nickname"));
			replyBean.setReply_userid(json.optString("reply_userid"));
			// is_vip is read as an int; a missing or non-numeric value such as "yes" becomes 0.
			replyBean.setIs_vip(json.optInt("is_vip"));
			replyBean.setReply_user_avatar(json.optString("reply_user_avatar"));
			replyBean.setReply_content(json.optString("reply_content"));
		}
		return replyBean;
	}
	  
}
