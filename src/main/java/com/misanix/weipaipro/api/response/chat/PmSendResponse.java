/*
 * Parses the reply to a sent chat message. With state 1, the whole reply object, not a nested key,
 * is handed to ChatMessage.parse to fill message. A JSONException from that step calls jsonError
 * and returns false.
 */
package com.misanix.weipaipro.api.response.chat;

import com.misanix.weipaipro.api.response.BaseResponse;
import com.misanix.weipaipro.db.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PmSendResponse extends BaseResponse{
	private ChatMessage message;
	
	
	public PmSendResponse() {
		
	}

	@Override
	public boolean parse(JSONObject json) {
		if (super.parse(json)) {
			if (getState() == 1) {
				try{
					message = new ChatMessage();
					message.parse(json);
				}catch (JSONException e) {
					jsonError();
					return false;
				}
				
			}else {
				return false;
			}
			return true;
		}
		else {
			return false;
		}
	}

}
