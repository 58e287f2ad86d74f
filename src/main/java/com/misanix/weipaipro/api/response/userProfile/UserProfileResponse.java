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
	public boolean parse(JSONObject obj) {
		if (!super.parse(obj) || getState() != 1) {
			return false;
		}
		JSONObject profile = obj.optJSONObject("data");
		data = profile != null ? profile : obj;
		userId = data.optString("user_id");
		return true;
	}
}
