/*
 * Holds one user's VIP status as four strings, which createFromJSON fills from a server JSON
 * object. A null object gives null. Any key that is missing becomes an empty string, because
 * optString is used.
 */
package com.misanix.weipaipro.bean.vip;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBean implements Serializable {
	private String isVip ;
	private String vipTotal ;
	private String vipExpire ;
	private String sAccount ;
	
	
	public String getisVip() {
		return isVip;
	}
	public void setisVip(String isVip) {
		this.isVip = isVip;
	}
	public String getvipTotal() {
		return vipTotal;
	}
	public void setvipTotal(String vipTotal) {
		this.vipTotal = vipTotal;
	}
	public String getvipExpire() {
		return vipExpire;
	}
	public void setvipExpire(String vipExpire) {
		this.vipExpire = vipExpire;
	}
	public String getsAccount() {
		return sAccount;
	}
	public void setsAccount(String sAccount) {
		this.sAccount = sAccount;
	}

	public static VipBean createFromJSON(JSONObject json) throws JSONException {

		if (null == json)
			return null;
		VipBean bean = new VipBean();
		
		bean.setisVip(json.optString("is_vip"));
		// The total is read from the key "vip_number", not from a key named after the field.
		bean.setvipTotal(json.optString("vip_number"));
		bean.setvipExpire(json.optString("vip_expire"));
		bean.setsAccount(json.optString("s_account"));
		

		return bean;
	}
	
	
}
