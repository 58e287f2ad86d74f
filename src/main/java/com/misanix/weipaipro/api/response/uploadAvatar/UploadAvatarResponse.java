/*
 * Reads the avatar_url field, but only once the base parse succeeds and the state is 1. Otherwise
 * avatarUrl keeps its earlier value and parse returns false.
 */
package com.misanix.weipaipro.api.response.uploadAvatar;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class UploadAvatarResponse extends BaseResponse{

	private String avatarUrl;

	public UploadAvatarResponse() {
		super();
	}

	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}

		avatarUrl = object.optString("avatar_url");

		return true;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
