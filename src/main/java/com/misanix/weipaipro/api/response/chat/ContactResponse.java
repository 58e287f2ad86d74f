/*
 * After ListResponse accepts the reply and the state is 1, keeps the raw "contact_list" array, or
 * an empty array when it is missing.
 */
package com.misanix.weipaipro.api.response.chat;

import com.misanix.weipaipro.api.response.ListResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reply of pm/contact: the contacts ("contact_list") as the server sends them. */
public class ContactResponse extends ListResponse {
	private JSONArray contactList = new JSONArray();

	public JSONArray getContactList() {
		return contactList;
	}

	@Override
	public boolean parse(JSONObject json) {
		// When this returns false, contactList keeps its previous value, which is an empty array
		// before any parse that succeeds.
		if (!super.parse(json) || getState() != 1) {
			return false;
		}
		JSONArray array = json.optJSONArray("contact_list");
		contactList = array != null ? array : new JSONArray();
		return true;
	}
}
