/*
 * Holds the common status of a server reply: a state number, an error type and a reason text.
 * parse fills these from JSON, while jsonError and networkError set them to failure values.
 */
package com.misanix.weipaipro.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	protected static final String BaseResponse_TAG = "BaseResponse";
	
	/**
	 * These are the values for errorType; a new object reports 0, which is ResponseMisanixError,
	 * until something sets it.
	 */
	public static final int ResponseMisanixError = 0;
	public static final int ResponseNetworkError = 1;
	public static final int ResponseJsonError = 2;
	
	protected int state;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	protected int errorType;
	
	protected String reason;

	/**
	 * Reads "state" and an optional "reason". If "state" is missing or not an int, a "code" of
	 * A00000 (in any letter case) maps to state 1, and any other code maps to state -1 with a
	 * network error. Returns false only when neither key can be read.
	 */
	public boolean parse(JSONObject responseJSON) {
		try {
			setState(responseJSON.getInt("state"));
			if (!responseJSON.isNull("reason")) {
				setReason(responseJSON.getString("reason"));
			}
		} catch (JSONException e1) {
			// no "state" field: fall back to the "code" field
			try {
				String code = responseJSON.getString("code");
				if(code.equalsIgnoreCase("A00000")) {
					setState(1);
				} else {
					setState(-1);
					setErrorType(ResponseNetworkError);
					setReason("\u8fd8\u6ca1\u770b\u89c6\u9891\u5c31\u8fd9\u4e48\u5361\uff0c\u4eb2\u7231\u7684\u522b\u7740\u6025~");
				}
				
			} catch (JSONException e) {
				jsonError();
				return false;
			}
			
		}
		return true;
	}
	
	/**
	 * jsonError and networkError both set state -1 and the same fixed reason text; only errorType
	 * tells them apart.
	 */
	public void jsonError() {
		setState(-1);
		setErrorType(ResponseJsonError);
		setReason("\u8fd8\u6ca1\u770b\u89c6\u9891\u5c31\u8fd9\u4e48\u5361\uff0c\u4eb2\u7231\u7684\u522b\u7740\u6025~");
	}
	
	public void networkError() {
		setState(-1);
		setErrorType(ResponseNetworkError);
		setReason("\u8fd8\u6ca1\u770b\u89c6\u9891\u5c31\u8fd9\u4e48\u5361\uff0c\u4eb2\u7231\u7684\u522b\u7740\u6025~");
	}
}
