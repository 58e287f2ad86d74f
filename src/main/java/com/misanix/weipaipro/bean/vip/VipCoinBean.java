/*
 * One entry of the VIP/coin price list, parsed by createFromJSON from the pid, price and number
 * keys. All three are kept as text.
 */
package com.misanix.weipaipro.bean.vip;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * One price of the VIP / coin price list.
 */
public class VipCoinBean implements Serializable {
	private String pid;
	private String price;
	private String number;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * A null object gives null. A missing key becomes an empty string, so parse price and number
	 * before any arithmetic.
	 */
	public static VipCoinBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		VipCoinBean bean = new VipCoinBean();
		bean.setPid(json.optString("pid"));
		bean.setPrice(json.optString("price"));
		bean.setNumber(json.optString("number"));
		return bean;
	}
}
