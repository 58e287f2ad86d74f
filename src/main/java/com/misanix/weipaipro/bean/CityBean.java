package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A city with its province.
 */
public class CityBean implements Serializable {
	private String province;
	private String city;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public static CityBean createFromJSON(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		CityBean bean = new CityBean();
		bean.setProvince(obj.optString("province"));
		bean.setCity(obj.optString("city"));
		return bean;
	}
}
