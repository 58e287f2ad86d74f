/*
 * A persisted afinal row (table w1_topchatmessage) holding the newest message of one conversation.
 * The class has only accessors and does not enforce one row per (ownerUserId, userId, type), so
 * the code that saves rows must keep that rule. It shares its simple name with
 * db.chat.TopChatMessage, which lacks id, nickname, is_vip and read. The import decides which one
 * a caller gets.
 */
package com.misanix.weipaipro.bean.chat;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The latest message of one conversation, one row per (ownerUserId, userId, type).
 */
@Table(name = "w1_topchatmessage")
public class TopChatMessage implements Serializable {
	/**
	 * The table's key, separate from userId, which names the other party of the conversation.
	 */
	@Id
	private int id;
	private String ownerUserId;
	private String userId;
	private String nickname;
	private String userAvatar;
	private int is_vip;
	private String title;
	private String content;
	private long addTime;
	private int type;
	private int badge;
	/**
	 * Held as a String, not a boolean as in ChatMessage.read, so compare it as text.
	 */
	private String read;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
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

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

}
