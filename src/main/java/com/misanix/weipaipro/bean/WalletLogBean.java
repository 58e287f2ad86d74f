package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds one wallet log entry parsed from a JSON object; plain Serializable data with no table
 * mapping.
 */
public class WalletLogBean implements Serializable {
	private String user_name;
	private String time;
	private int amount;
	private String type;
	private String gift_name;

	public static WalletLogBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		WalletLogBean log = new WalletLogBean();
		log.setUser_name(json.optString("user_name"));
		log.setTime(json.optString("time"));
		// optInt truncates fractional values and returns 0 for missing or non-numeric amounts, so
		// 12.5 becomes 12; absent string fields become "".
		log.setAmount(json.optInt("amount"));
		log.setType(json.optString("type"));
		log.setGift_name(json.optString("gift_name"));
		return log;

	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

}
