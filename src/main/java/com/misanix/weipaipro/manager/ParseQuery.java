package com.misanix.weipaipro.manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A query for stored objects of one kind (className; null for any): field conditions that must all
 * hold.
 */
public class ParseQuery<T> {
	private final String className;
	private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();

	public ParseQuery(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	public Map<String, Object> getConditions() {
		return equalTo;
	}
}
