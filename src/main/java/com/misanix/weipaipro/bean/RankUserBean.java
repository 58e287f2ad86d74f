package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ranking entry parsed from a JSON object; plain Serializable data with no table
 * mapping.
 */
public class RankUserBean implements Serializable{
	private double score;
	private String uid;
	private String nickname;
	private int is_vip;
	private String profile_img;
	private double money;
	
	public static RankUserBean createFromJSON(JSONObject json) throws JSONException{
		if (json == null) {
			return null;
		}
		RankUserBean bean = new RankUserBean();
		// The opt getters replace missing or non-numeric values with -1 for score, is_vip and
		// money and with "" for the strings, so -1 marks an absent number. For example,
		// {"uid":"7"} gives score -1, money -1 and nickname "".
		bean.setScore(json.optDouble("score", -1));
		
		bean.setUid(json.optString("uid", ""));
		bean.setNickname(json.optString("nickname", ""));
		bean.setIs_vip(json.optInt("is_vip", -1));
		bean.setProfile_img(json.optString("profile_img", ""));
		bean.setMoney(json.optDouble("money", -1));
		return bean;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public String getProfile_img() {
		return profile_img;
	}

	public void setProfile_img(String profile_img) {
		this.profile_img = profile_img;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}
	
}
