/*
 * Reads thirdState, 0 when absent, whenever the base parse returns true. It does not check that
 * state is 1, so error replies also update it.
 */
package com.misanix.weipaipro.api.response.bindStatus;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class BindStatusResponse extends BaseResponse{
	
	private int thirdState;
	
	public BindStatusResponse() {
	}
	
	@Override
	public boolean parse(JSONObject json) {
		if (super.parse(json)) {
			thirdState = json.optInt("thirdState");
			return true;
		}
		else {
			return false;
		}
	}

	public int getThirdState() {
		return thirdState;
	}

	public void setThirdState(int thirdState) {
		this.thirdState = thirdState;
	}
	
	
}
