/*
 * Reads no keys beyond those that BaseResponse itself parses.
 */
package com.misanix.weipaipro.api.response.changePassword;

import com.misanix.weipaipro.api.response.BaseResponse;

public class ChangePasswordResponse extends BaseResponse{
	
	public ChangePasswordResponse() {
	}
}
