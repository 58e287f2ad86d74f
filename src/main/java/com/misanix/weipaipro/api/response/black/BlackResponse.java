/*
 * Parses a reply carrying black_state. With state 1 it reads that value, 0 when absent; any other
 * state or a failed base parse returns false.
 */
package com.misanix.weipaipro.api.response.black;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class BlackResponse extends BaseResponse{
	private int blackState;
	
	public BlackResponse() {
	}
	
	@Override
	public boolean parse(JSONObject json) {
		if (super.parse(json)) {
			if (getState() == 1) {
				blackState = json.optInt("black_state");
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

	public int getBlackState() {
		return blackState;
	}
}
