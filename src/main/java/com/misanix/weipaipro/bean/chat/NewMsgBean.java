/*
 * Holds one batch of private messages plus a flag saying whether more can be fetched.
 * createFromJSON reads has_more, which is false when absent, and turns each pm_list element into a
 * ChatMessage in array order.
 */
package com.misanix.weipaipro.bean.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMsgBean implements Serializable{

	private boolean hasMore;

	private List<ChatMessage> pmList;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<ChatMessage> getPmList() {
		return pmList;
	}

	public void setPmList(List<ChatMessage> pmList) {
		this.pmList = pmList;
	}
	
	public static NewMsgBean createFromJSON(JSONObject json) throws JSONException{
		
		if (json==null) {
			return null;
		}
		else {
			NewMsgBean returnPMData = new NewMsgBean();
			returnPMData.setHasMore(json.optBoolean("has_more"));
		
			JSONArray chatMsgJsonArray=(json.optJSONArray("pm_list"));
			
			
			// A missing or non-array pm_list leaves pmList null, while an empty array gives an
			// empty list.
			if(chatMsgJsonArray!=null){
			List<ChatMessage> list = new ArrayList<ChatMessage>();
			for (int i = 0; i < chatMsgJsonArray.length(); i++) {
				// The JSONException from getJSONObject for a non-object element stops the whole
				// batch, so no partial list is set.
				ChatMessage chatMessage = ChatMessage
						.createFromJSON(chatMsgJsonArray.getJSONObject(i));
				
				list.add(chatMessage);
			}
			
			returnPMData.setPmList(list);
			
			}
			
			
			return returnPMData;
		}
	}

}
