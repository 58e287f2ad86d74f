/*
 * BaseResponse.parse alone fills its state and reason fields.
 */
package com.misanix.weipaipro.api.response.bindAccount;

import com.misanix.weipaipro.api.response.BaseResponse;

public class UnBindAccountResponse extends BaseResponse{

	public UnBindAccountResponse(){
	}
}
