/*
 * Plain holder for a chat user's device type, install id, nickname, avatar, abbr and intro. Each
 * field has a getter and a setter that store or return the value unchanged. All six fields start
 * null until they are set.
 */
package com.misanix.weipaipro.ui.bean;

public class ChatUser extends BaseUser {

	private String deviceType;
	private String installId;
	private String nick;
	private String avatar;
	private String abbr;
	private String intro;
	
	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	
	public String getInstallId() {
		return installId;
	}

	public void setInstallId(String installId) {
		this.installId = installId;
	}
	
	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
	
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setAbbr(String abbr) {
        this.abbr=abbr;
    }

	public String getAbbr() {
        return abbr;
    }

	public void setIntro(String intro) {
        this.intro=intro;
    }

	public String getIntro() {
        return intro;
    }
}
