/*
 * Holds the status fields that every reply shares and parses them from a JSON object. Subclasses
 * call parse first and then read their own keys. A reply with a state field keeps that value as it
 * is. One with only a code maps to 1 or -1, and one with neither is marked as a JSON error.
 */
package com.misanix.weipaipro.api.response;

import android.content.Intent;

import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.AppManager;
import com.misanix.weipaipro.ui.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	protected static final String BaseResponse_TAG = "BaseResponse";
	
	public static final int ResponseMisanixError = 0; 	//服务是返回错误
	public static final int ResponseNetworkError = 1;	//网络错误
	public static final int ResponseJsonError = 2;		//解析错误
	
	protected int state; 				//状态码	1为成功
	/**
	 * Defaults to 0, the value of ResponseMisanixError, until jsonError, networkError or the code
	 * fallback sets it.
	 */
	protected int errorType; 			//错误类型
	protected String reason;			//错误原因
	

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
	
	public boolean parse(JSONObject json){
		try{
			state = json.getInt("state");
			setState(state);
			if (!json.isNull("reason")) {
				reason = json.getString("reason");
				setReason(reason);
				// state 5005 sends the user to the login screen
				if (state == 5005) {
					Intent intent = new Intent(App.getInstance().getApplicationContext(), LoginActivity.class);
					// The intent is started from the application context rather than from an
					// activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("reason", getReason());
					// Skips the launch when the login screen is already the current activity, so
					// repeated 5005 replies do not stack it.
					if (AppManager.getInstance().currentActivity().getClass() != LoginActivity.class) {
						App.getInstance().getApplicationContext().startActivity(intent);
					}
				}
			}
			// True here means the state was read, not that it is 1, so callers still check
			// getState.
			return true;
		}catch (JSONException e) {
			// responses without "state" carry a "code" instead
			try{
				// The compare ignores case, so a code of "a00000" also gives state 1.
				if (json.getString("code").equalsIgnoreCase("A00000")) {
					setState(1);
				}else {
					setState(-1);
					errorType = 1;
					setReason("\u8fd8\u6ca1\u770b\u89c6\u9891\u5c31\u8fd9\u4e48\u5361\uff0c\u4eb2\u7231\u7684\u522b\u7740\u6025~");
				}
			}catch (JSONException e2) {
				jsonError();
				return false;
			}

			return true;
		}
	}	

	public void jsonError(){
		state = -1;
		errorType = ResponseJsonError;
		reason = "\u8fd8\u6ca1\u770b\u89c6\u9891\u5c31\u8fd9\u4e48\u5361\uff0c\u4eb2\u7231\u7684\u522b\u7740\u6025~";
	}
	
	public void networkError(){
		state = -1;
		errorType = ResponseNetworkError;
		reason = "\u8fd8\u6ca1\u770b\u89c6\u9891\u5c31\u8fd9\u4e48\u5361\uff0c\u4eb2\u7231\u7684\u522b\u7740\u6025~";
	}
	
}
