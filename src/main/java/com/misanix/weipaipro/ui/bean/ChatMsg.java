/*
 * Holds one chat message as a plain mutable value object: the conversation it belongs to, its
 * text, the sender's id, username, avatar and nickname, a time string, and three int codes for
 * type, read state and status. The constructor fills every field at once, and each field has its
 * own getter and setter.
 */
package com.misanix.weipaipro.ui.bean;

public class ChatMsg {

	private static final long serialVersionUID = 1L;
	private String conversationId;
	private String content;
	/**
	 * Kept as an int flag rather than a boolean, and no value is checked here, so any int a caller
	 * stores comes back unchanged.
	 */
	private int isReaded;
	private int msgType;
	private int status;
	private String belongId;
	private String belongUsername;
	private String belongAvatar;
	private String belongNick;
	/**
	 * Stored as a string exactly as given; this class never parses or formats it.
	 */
	private String msgTime;

	/**
	 * The parameter order differs from the field order: msgTime comes before msgType, then
	 * isReaded, then status. Callers must follow this order, since swapped int or String arguments
	 * still compile.
	 */
	public ChatMsg(String conversationId, String content, String belongId, String belongUsername,
			String belongAvatar, String belongNick, String msgTime, int msgType,
			int isReaded, int status) {
		this.conversationId = conversationId;
		this.content = content;
		this.msgTime = msgTime;
		this.belongAvatar = belongAvatar;
		this.belongNick = belongNick;
		this.belongUsername = belongUsername;
		this.belongId = belongId;
		this.isReaded = isReaded;
		this.msgType = msgType;
		this.status = status;
	}

	public String getBelongAvatar() {
		return belongAvatar;
	}

	public void setBelongAvatar(String belongAvatar) {
		this.belongAvatar = belongAvatar;
	}

	public String getBelongNick() {
		return belongNick;
	}

	public void setBelongNick(String belongNick) {
		this.belongNick = belongNick;
	}

	public String getBelongUsername() {
		return belongUsername;
	}

	public void setBelongUsername(String belongUsername) {
		this.belongUsername = belongUsername;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

}
