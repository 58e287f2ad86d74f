package com.misanix.weipaipro.api.response.messageList;

import org.json.JSONObject;

/**
 * One message of the "my messages" list: type is like, comment, gift, ...
 */
public class Message {
	private String type;
	private String content;
	private String extra;
	private long time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		type = object.optString("type");
		content = object.optString("content");
		extra = object.optString("extra");
		time = object.optLong("time");
	}
}
