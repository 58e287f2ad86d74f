/*
 * Adds nothing to BaseResponse; only the shared state and reason are parsed.
 */
package com.misanix.weipaipro.api.response.bindAccount;

import com.misanix.weipaipro.api.response.BaseResponse;

public class ShowBindResponse extends BaseResponse{
	
	public ShowBindResponse() {
	}
}
