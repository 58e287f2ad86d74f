/*
 * Parses a page of chat messages. With state 1 it reads has_more and fills a new pmList by parsing
 * each pm_list element into a ChatMessage. Any other state returns false, and a missing pm_list
 * leaves the list empty.
 */
package com.misanix.weipaipro.api.response.chat;

import com.misanix.weipaipro.api.response.BaseResponse;
import com.misanix.weipaipro.db.chat.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PmNewResponse extends BaseResponse{
	private boolean hasMore;
	private ArrayList<ChatMessage> pmList;

	
	public PmNewResponse(){
		
	}

	@Override
	public boolean parse(JSONObject json) {
		if (super.parse(json)) {
			if (getState() == 1) {
				try{
					hasMore = json.optBoolean("has_more");
					pmList = new ArrayList<ChatMessage>();
					JSONArray array = json.optJSONArray("pm_list");
					if (array != null) {
						for (int i=0; i<array.length(); i++) {
							JSONObject tmpObj = array.getJSONObject(i);
							ChatMessage cm = new ChatMessage();
							cm.parse(tmpObj);
							pmList.add(cm);
						}
					}
				}catch (JSONException e) {
					// A non-object element or a ChatMessage parse error lands here, and pmList
					// keeps the messages added before it.
					jsonError();
					return false;
				}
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

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public ArrayList<ChatMessage> getPmList() {
		return pmList;
	}

	public void setPmList(ArrayList<ChatMessage> pmList) {
		this.pmList = pmList;
	}
}
