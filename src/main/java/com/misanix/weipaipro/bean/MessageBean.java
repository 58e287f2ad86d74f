/*
 * Holds one message, stored in the w1_messagebean table through the afinal annotations and built
 * from a reply by createFromJSON.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import org.json.JSONObject;

/**
 * A message of the user's message list; cache_id and page tie it to its cached page.
 */
@Table(name = "w1_messagebean")
public class MessageBean implements Serializable {
	/**
	 * Table key; createFromJSON leaves it at 0.
	 */
	@Id
	private int id;
	private String message_id;
	private String message_content;
	private long message_time;
	private String user_id;
	private String user_nickname;
	private String user_avatar;
	/**
	 * cache_id and page are not read from the reply. createFromJSON leaves both null, so they hold
	 * values only after a setter call.
	 */
	private String cache_id;
	private String page;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public long getMessage_time() {
		return message_time;
	}

	public void setMessage_time(long message_time) {
		this.message_time = message_time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getCache_id() {
		return cache_id;
	}

	public void setCache_id(String cache_id) {
		this.cache_id = cache_id;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * Null in gives null out. Missing string keys give empty strings rather than null.
	 */
	public static MessageBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		MessageBean bean = new MessageBean();
		bean.setMessage_id(json.optString("message_id"));
		bean.setMessage_content(json.optString("message_content"));
		// optLong gives 0 when message_time is missing or not a number.
		bean.setMessage_time(json.optLong("message_time"));
		bean.setUser_id(json.optString("user_id"));
		bean.setUser_nickname(json.optString("user_nickname"));
		bean.setUser_avatar(json.optString("user_avatar"));
		return bean;
	}
}
