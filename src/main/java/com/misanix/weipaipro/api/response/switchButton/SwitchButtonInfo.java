package com.misanix.weipaipro.api.response.switchButton;

import org.json.JSONObject;

/**
 * One switch of a switch reply.
 */
public class SwitchButtonInfo {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		key = object.optString("key");
		value = object.optString("value");
	}
}
