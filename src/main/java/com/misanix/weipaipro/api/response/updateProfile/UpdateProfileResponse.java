/*
 * Adds nothing to BaseResponse, so parsing and state are inherited unchanged.
 */
package com.misanix.weipaipro.api.response.updateProfile;

import com.misanix.weipaipro.api.response.BaseResponse;

public class UpdateProfileResponse extends BaseResponse{

	public UpdateProfileResponse() {
		super();
	}

}
