/*
 * Parses an authority-state reply. When the base parse succeeds with state 1, it reads
 * authorityState, which is 0 when absent. Any other state, or a base failure, returns false.
 */
package com.misanix.weipaipro.api.response.authorityState;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class AuthorityStateResponse extends BaseResponse{

	private int authorityState;
	
	public AuthorityStateResponse() {
	}
	
	@Override
	public boolean parse(JSONObject json) {
		if (super.parse(json)) {
			if (getState() == 1) {
				authorityState = json.optInt("authorityState");
			}
			else {
				return false;
			}
			return true;
		}
		else {
			return false;
		}
	}

	public int getAuthorityState(){
		return authorityState;
	}
}
