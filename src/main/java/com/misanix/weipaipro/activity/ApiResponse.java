/*
 * The reply is parsed once, in the constructor, so malformed text fails there with JSONException.
 * The getters then read the parsed object.
 */
package com.misanix.weipaipro.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply: one JSON object with "state" (1 = success), "reason" and the payload keys.
 */
public class ApiResponse {
    private final String body;
    private final JSONObject json;

    public ApiResponse(String body) throws JSONException {
        this.body = body;
        this.json = new JSONObject(body);
    }

    public String getBody() {
        return body;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getState() {
        // optInt gives 0 when "state" is missing or not numeric, so such a reply does not count as
        // a success.
        return json.optInt("state");
    }

    public String getReason() {
        // optString gives an empty string when "reason" is absent.
        return json.optString("reason");
    }

    public NetworkRspEntity getEntity() {
        // Each call builds a new NetworkRspEntity from the same parsed object.
        return new NetworkRspEntity(json);
    }
}
