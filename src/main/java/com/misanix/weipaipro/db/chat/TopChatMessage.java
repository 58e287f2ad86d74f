/*
 * The latest message of one conversation, as a plain bean for the top_chat table, with no
 * annotations or parsing. It shares its simple name with bean.chat.TopChatMessage, which also has
 * id, nickname, is_vip and read.
 */
package com.misanix.weipaipro.db.chat;

import java.io.Serializable;

/**
 * The latest message of one conversation (table top_chat).
 */
public class TopChatMessage implements Serializable {
	private String ownerUserId;
	private String userId;
	private String userAvatar;
	private int type;
	private String title;
	private String content;
	/**
	 * An int with no bounds. Nothing here keeps it from going negative.
	 */
	private int badge;
	/**
	 * Nothing here sets or checks its unit. Callers must use one unit consistently.
	 */
	private long addTime;

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(String ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

}
