/*
 * Holds one user entry (uid, nickname, avatar, VIP and follow flags, and the int values s_spend
 * and record), built from a server JSON object and stored through afinal in the SQLite table
 * w1_defenderbean. createFromJSON fills only those user fields. blog_id and the three link fields
 * (cache_id, video_table_id, cache_id_follower) stay null or 0 until the caller sets them, so they
 * must be set before saving if the row has to point back to its video entry.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

@Table(name = "w1_defenderbean")
public class DefenderBean  implements Serializable {
	@Id
	private int id;
	/**
	 * 博客ID
	 */
	private String blog_id;
	
	/**
	 * 关注状态，1关注，0未关注
	 */
	private String is_foucs;
	
	/**
	 * VIP状态，1未VIP，0是VIP
	 */
	private int is_vip;
	
	
	/**
	 * 用户昵称
	 */
	private String nickname;
	
	/**
	 * 用户UID
	 */
	private String uid;
	
	/**
	 * Read from the JSON key s_spend as an int; a missing or non-numeric value gives 0.
	 */
	private int s_spend;
	
	/**
	 * 用户头像
	 */
	private String avatar;
	
	/**
	 * 用户直播打赏排行榜名次
	 */
	private int record;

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
	
	
	public String getIs_foucs() {
		return is_foucs;
	}


	public void setIs_foucs(String is_foucs) {
		this.is_foucs = is_foucs;
	}
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCache_id_follower() {
		return cache_id_follower;
	}


	public void setCache_id_follower(String cache_id_follower) {
		this.cache_id_follower = cache_id_follower;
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


	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getS_spend() {
		return s_spend;
	}
	public void setS_spend(int s_spend) {
		this.s_spend = s_spend;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getIs_vip() {
		return is_vip;
	}
	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}
	public int getRecord() {
		return record;
	}
	public void setRecord(int record) {
		this.record = record;
	}
	/**
	 * Returns null for null input instead of throwing. Missing string keys become empty strings
	 * and missing int keys become 0, so parsed text fields are never null.
	 */
	public static DefenderBean createFromJSON(JSONObject json){
		DefenderBean defenderBean = null;
		if(json != null){
			defenderBean = new DefenderBean();
			defenderBean.setUid(json.optString("uid"));
			defenderBean.setAvatar(json.optString("avatar"));
			defenderBean.setNickname(json.optString("nickname"));
			defenderBean.setIs_vip(json.optInt("is_vip"));
			defenderBean.setS_spend(json.optInt("s_spend"));
			defenderBean.setRecord(json.optInt("record"));
			// is_foucs is kept as a string while is_vip is an int, so callers compare the follow
			// flag as text, for example "1", and the VIP flag as a number.
			defenderBean.setIs_foucs(json.optString("is_foucs"));
		}
		return defenderBean;
	}
	  
}
