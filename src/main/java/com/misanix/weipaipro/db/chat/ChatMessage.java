/*
 * A private message of the chat table. parse turns one server message object into a row seen from
 * the signed-in user's side. It reads the current user id through MisanixUserInfo, marks the
 * message as sent when that user is the sender, and sets userId to the other party in both cases.
 * parse does not touch the device and location fields, which only the setters fill. reportMessage
 * is transient, so Java serialization drops it.
 */
package com.misanix.weipaipro.db.chat;

import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.MisanixUserInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A private message row of the chat database (table chat).
 */
public class ChatMessage implements Serializable {
	protected String ownerUserId;
	protected String userId;
	protected String pmId;
	/**
	 * Filled by parse with optInt, so it is 0 when pm_type is missing.
	 */
	protected int pmType;
	protected String content;
	protected boolean send;
	/**
	 * Copied from pm_time as the server gives it, with no unit conversion.
	 */
	protected long sendTime;
	/**
	 * parse reads it from a send_state key that the parse comment does not list. It falls back to
	 * 0.
	 */
	protected int sendState;
	/**
	 * parse fills it from the "key" entry of the message.
	 */
	protected String sendKey;
	/**
	 * parse always sets false, even for messages the owner sent.
	 */
	protected boolean read;
	/**
	 * parse reads it from the camel-case "userNickName" key, unlike the snake-case keys around it.
	 */
	protected String userNickName;
	/**
	 * ipAddress through userLongitude are never set by parse. Only callers fill them.
	 */
	protected String ipAddress;
	protected String networkType;
	protected String deviceModel;
	protected String currentApiVersion;
	protected String versionMisanixVersion;
	protected String userLatitude;
	protected String userLongitude;
	/**
	 * Marked transient, so a message rebuilt by Java deserialization has this as null.
	 */
	protected transient JSONObject reportMessage;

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

	public String getPmId() {
		return pmId;
	}

	public void setPmId(String pmId) {
		this.pmId = pmId;
	}

	public int getPmType() {
		return pmType;
	}

	public void setPmType(int pmType) {
		this.pmType = pmType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public String getSendKey() {
		return sendKey;
	}

	public void setSendKey(String sendKey) {
		this.sendKey = sendKey;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}


	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getCurrentApiVersion() {
		return currentApiVersion;
	}

	public void setCurrentApiVersion(String currentApiVersion) {
		this.currentApiVersion = currentApiVersion;
	}

	public String getVersionMisanixVersion() {
		return versionMisanixVersion;
	}

	public void setVersionMisanixVersion(String versionMisanixVersion) {
		this.versionMisanixVersion = versionMisanixVersion;
	}

	public String getUserLatitude() {
		return userLatitude;
	}

	public void setUserLatitude(String userLatitude) {
		this.userLatitude = userLatitude;
	}

	public String getUserLongitude() {
		return userLongitude;
	}

	public void setUserLongitude(String userLongitude) {
		this.userLongitude = userLongitude;
	}

	public JSONObject getReportMessage() {
		return reportMessage;
	}

	public void setReportMessage(JSONObject reportMessage) {
		this.reportMessage = reportMessage;
	}

	/**
	 * Reads one private message of the server (pm_id, pm_type, pm_content, pm_time, key,
	 * from_userid, to_userid). The signed-in user is the owner: a message from them is a sent one
	 * to to_userid, any other comes from from_userid. New messages start unread.
	 */
	public void parse(JSONObject json) throws JSONException {
		// getString throws JSONException when pm_id is missing, which fails the whole parse.
		// Because this is the first assignment, a throw here leaves every field unchanged. The
		// other keys use opt* and fall back to 0 or an empty string.
		pmId = json.getString("pm_id");
		pmType = json.optInt("pm_type");
		content = json.optString("pm_content");
		sendTime = json.optLong("pm_time");
		sendState = json.optInt("send_state");
		sendKey = json.optString("key");
		userNickName = json.optString("userNickName");
		String from = json.optString("from_userid");
		String to = json.optString("to_userid");
		// Builds a MisanixUserInfo from the App singleton on every parse, so App.getInstance()
		// must already be set.
		ownerUserId = new MisanixUserInfo(App.getInstance()).getUserId();
		// For example, with owner "7": from "7" to "9" gives send true and userId "9", while from
		// "9" to "7" gives send false and userId "9". With no signed-in id (null), every message
		// counts as received.
		send = ownerUserId != null && ownerUserId.equals(from);
		userId = send ? to : from;
		// Sent messages start unread here as well, since the flag does not depend on send.
		read = false;
	}
}
