/*
 * Declares no fields of its own, so callers read only the shared state and reason.
 */
package com.misanix.weipaipro.api.response.bindAccount;

import com.misanix.weipaipro.api.response.BaseResponse;

public class BindAccountResponse extends BaseResponse{

	public BindAccountResponse() {
	}
}
