/*
 * Represents one private message, both as parsed from the server and as a row in a local afinal
 * SQLite table. createFromJSON copies the message fields, then compares the stored user id with
 * the sender and recipient ids. From that match it picks the partner user id and the send flag.
 * The TYPE_* and SEND_* constants carry @Transient so the table mapping skips them. reportMessage
 * is a Java transient field and is dropped when the object is serialized.
 */
package com.misanix.weipaipro.bean.chat;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.util.SharePreUtil;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="w1_chatmessage")
public class ChatMessage  implements Serializable{

	
	/**
	 * AFinalSqLite的ID
	 */
	@Id
	private int id;
	
	
	/**
	 * 私信的拥有者id
	 */
	private String ownerUserId;
	
	
	
	/**
	 *当前聊天的用户userId 聊天的ChatUserId
	 */
	private String userId;
	private String userNickName;
	
	/**
	 * 用户userId对应的私信的id
	 */
	protected String pmId;
	
	/**
	 * 聊天信息 私信总数目
	 */
	private int pmCount;
	
	/**
	 * 私信的类型
	 */
	private int pmType;
	/**
	 * Kept as a string; createFromJSON sets it to "0" for every parsed message rather than reading
	 * it from the JSON.
	 */
	private String read;
	
	/**
	 * 私信类型：普通、打招呼、接受、拒绝
	 */
	@Transient
	public static final int TYPE_NORMAL=0;
	@Transient
	public static final int TYPE_HI=1;
	@Transient
	public static final int TYPE_ACCEPT=2;
	@Transient
	public static final int TYPE_REFUSE=3;
	private String content;
	
	/**
	 * 1 when the owner sent the message and 0 when it was received; it also stays 0 when neither
	 * id matches the owner.
	 */
	private int send;
	private long sendTime;
	/**
	 * Meant to hold one of the SEND_* values; parsing copies send_state as given, and an absent
	 * key gives 0, which equals SEND_WAIT.
	 */
	private int sendState;
	private String sendKey;
	@Transient
	public static final int SEND_WAIT=0;
	@Transient
	public static final int SEND_FAIL=1;
	@Transient
	public static final int SEND_SUCCESS=2;
	
	/**
	 * Because it is transient, Java serialization does not write it, so it is null after a
	 * Serializable round trip.
	 */
	private transient JSONObject reportMessage;
	
	public JSONObject getReportMessage() {
		return reportMessage;
	}

	public void setReportMessage(JSONObject reportMessage) {
		this.reportMessage = reportMessage;
	}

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

	public String getPmId() {
		return pmId;
	}

	public void setPmId(String pmId) {
		this.pmId = pmId;
	}

	public int getPmCount() {
		return pmCount;
	}

	public void setPmCount(int pmCount) {
		this.pmCount = pmCount;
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

	public int getSend() {
		return send;
	}

	public void setSend(int send) {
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

	public String getRead() {
		return read;
	}

	public void setRead(String isRead) {
		this.read = isRead;
	}

	/**
	 * The client and location details below are all plain strings read with optString, so absent
	 * keys become empty strings.
	 */
	private String ipAddress;
	private String networkType;
	private String deviceModel;
	private String currentApiVersion;
	private String versionMisanixVersion;
	private String userLatitude;
	private String userLongitude;
	
	/**
	 * Parses one private message, and returns null for null input. The owner is the user id saved
	 * in preferences under "misanix_userid" at parse time. If a different user is stored, the same
	 * JSON is classified differently.
	 */
	public static ChatMessage createFromJSON(JSONObject json) throws JSONException{
		
		if (json==null) {
			return null;
		}
		else {
			ChatMessage returnPMData = new ChatMessage();
			returnPMData.setPmId(json.optString("pm_id"));
			returnPMData.setPmCount(json.optInt("pmCount"));
			returnPMData.setPmType(json.optInt("pm_type"));
			returnPMData.setContent(json.optString("pm_content"));
			returnPMData.setSendTime(json.optLong("pm_time"));
			returnPMData.setSendState(json.optInt("send_state"));
			returnPMData.setSendKey(json.optString("key"));
			
			returnPMData.setUserNickName(json.optString("userNickName"));
			returnPMData.setIpAddress(json.optString("ipAddress"));
			returnPMData.setNetworkType(json.optString("networkType"));
			returnPMData.setDeviceModel(json.optString("deviceModel"));
			returnPMData.setCurrentApiVersion(json.optString("currentApiVersion"));
			returnPMData.setVersionMisanixVersion(json.optString("versionMisanixVersion"));
			returnPMData.setUserLatitude(json.optString("userLatitude"));
			returnPMData.setUserLongitude(json.optString("userLongitude"));
			
			// No read-state key is consulted; each freshly parsed message starts as "0".
			returnPMData.setRead("0");
			
			// Both ids come from optString and so are not null, which lets to_userid.equals below
			// run without a NullPointerException.
			String from_userid=(json.optString("from_userid"));
			String to_userid=(json.optString("to_userid"));
			
			JSONObject reportMessage=new JSONObject();
			String myUserId=new SharePreUtil(MainApplication.context).getValue("misanix_userid", "");
			returnPMData.setOwnerUserId(myUserId);
			// The sender test runs first. If the owner sent the message, the partner is to_userid
			// and send is 1. Otherwise, if the owner is the recipient, the partner is from_userid
			// and send is 0. For example, from "a" to "b" with stored id "b" gives userId "a" and
			// send 0. When neither id matches, userId stays null.
			if(myUserId.equals(from_userid)){//from是我
				returnPMData.setUserId(to_userid);
				returnPMData.setSend(1);
				if(to_userid.equals("4e626f71677c27fc24000000")){//如果是4e626f71677c27fc24000000
					returnPMData.setReportMessage(reportMessage);
					
					
				}
			}else if(myUserId.equals(to_userid)) {//to是我
				returnPMData.setUserId(from_userid);
				returnPMData.setSend(0);
			}
			
			return returnPMData;
		}
		
	}
}
