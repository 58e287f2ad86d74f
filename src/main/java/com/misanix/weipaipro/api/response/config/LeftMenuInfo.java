/*
 * Holds one side-menu entry as four strings (key, name, parent, parent_key); parse fills each from
 * the JSON key of the same name.
 */
package com.misanix.weipaipro.api.response.config;

import org.json.JSONObject;

/**
 * One entry of the side menu ("leftMenu_config" of the config reply).
 */
public class LeftMenuInfo {
	private String key;
	private String name;
	private String parent;
	private String parent_key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getParent_key() {
		return parent_key;
	}

	public void setParent_key(String parent_key) {
		this.parent_key = parent_key;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		// Every field is overwritten on each call; a value of another JSON type comes back as its
		// string form, so a key of 7 is stored as "7".
		key = object.optString("key");
		name = object.optString("name");
		parent = object.optString("parent");
		parent_key = object.optString("parent_key");
	}
}
