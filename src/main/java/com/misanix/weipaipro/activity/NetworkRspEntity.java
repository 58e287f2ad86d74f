package com.misanix.weipaipro.activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The payload of a reply as flat text values (nested objects and arrays as their JSON text).
 */
public class NetworkRspEntity {
    private final Map<String, String> params = new HashMap<String, String>();

    public NetworkRspEntity(JSONObject json) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            params.put(key, json.optString(key));
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}
