package com.misanix.weipaipro.api.response;

import org.json.JSONObject;

/**
 * A paged list reply: next to state and reason it carries "next_cursor", the cursor of the next
 * page ("" when there is none).
 */
public class ListResponse extends BaseResponse {
	protected String nextCursor;

	public String getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	@Override
	public boolean parse(JSONObject json) {
		if (!super.parse(json)) {
			return false;
		}
		nextCursor = json.optString("next_cursor", "");
		return true;
	}
}
