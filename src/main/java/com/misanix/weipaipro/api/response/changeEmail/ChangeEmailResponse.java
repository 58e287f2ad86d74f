/*
 * All its parsing is inherited; it carries only state and reason.
 */
package com.misanix.weipaipro.api.response.changeEmail;

import com.misanix.weipaipro.api.response.BaseResponse;

public class ChangeEmailResponse extends BaseResponse{
	
	public ChangeEmailResponse() {
	}
}
