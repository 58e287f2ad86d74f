/*
 * Turns the "switches_status" array of a reply into a map from each switch's key to its value, and
 * keeps the raw array as well. parse goes on only when the base parse succeeds with state 1, and
 * each element is read through a SwitchButtonInfo.
 */
package com.misanix.weipaipro.api.response.switchButton;

import com.misanix.weipaipro.api.response.BaseResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchButtonResponse extends BaseResponse {


    private JSONArray switchButtonArray;
    private HashMap<String, String> keyValueMap;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }

        try {
            // getJSONArray throws when the key is absent, so a reply without "switches_status"
            // ends in jsonError and false, and the map is left as it was because it is only
            // replaced after this line.
            this.switchButtonArray = json.getJSONArray("switches_status");
            keyValueMap = new HashMap<String, String>();
            for (int i = 0; i < switchButtonArray.length(); i++) {
                JSONObject switchButtonObject = switchButtonArray.getJSONObject(i);
                SwitchButtonInfo switchButtonInfo = new SwitchButtonInfo();
                switchButtonInfo.parse(switchButtonObject);
                String value = switchButtonInfo.getValue();
                String key = switchButtonInfo.getKey();
                // A repeated key replaces the earlier entry, so the last element with a given key
                // wins.
                keyValueMap.put(key, value);
            }
        } catch (JSONException e) {
            jsonError();
            return false;
        }
        return true;
    }

    public HashMap<String, String> getKeyValueMap() {
        return keyValueMap;
    }

    public void setKeyValueMap(HashMap<String, String> keyValueMap) {
        this.keyValueMap = keyValueMap;
    }

    public JSONArray getSwitchButtonArray() {
        return this.switchButtonArray;
    }

    public void setSwitchButtonArray(JSONArray switchButtonArray) {
        this.switchButtonArray = switchButtonArray;
    }


}
