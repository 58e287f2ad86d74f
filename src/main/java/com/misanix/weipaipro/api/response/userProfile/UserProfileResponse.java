package com.misanix.weipaipro.api.response.userProfile;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

/** Reply of get_profile: the profile fields as one object (the reply itself when not nested). */
public class UserProfileResponse extends BaseResponse {
	private JSONObject data = new JSONObject();
	private String userId;

	public JSONObject getData() {
		return data;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public boolean parse(JSONObject json) {
		if (!super.parse(json) || getState() != 1) {
			return false;
		}
		JSONObject profile = json.optJSONObject("data");
		data = profile != null ? profile : json;
		userId = data.optString("user_id");
		return true;
	}
}
