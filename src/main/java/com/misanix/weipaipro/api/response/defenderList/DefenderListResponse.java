/*
 * Turns a JSON reply into a list of DefenderInfo objects, read back through getUserList. parse
 * first defers to the base class and goes on only when that succeeds and the state is 1, then
 * builds the list from the "defender_list" array, one DefenderInfo per element.
 */
package com.misanix.weipaipro.api.response.defenderList;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefenderListResponse extends ListResponse {

    private ArrayList<DefenderInfo> defenderList;

    public ArrayList<DefenderInfo> getUserList() {
        return this.defenderList;
    }

    public void setUserList(ArrayList<DefenderInfo> defenderList) {
        this.defenderList = defenderList;
    }

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        try {
            // The list is replaced before reading, so it is empty rather than null when the array
            // is absent; a JSONException while reading elements calls jsonError and returns false,
            // leaving a partly filled list.
            this.defenderList = new ArrayList<DefenderInfo>();
            JSONArray defenderList = json.optJSONArray("defender_list");
            if (defenderList != null) {
                for (int i = 0; i < defenderList.length(); i++) {
                    JSONObject defenderObject = defenderList.getJSONObject(i);
                    DefenderInfo defenderInfo = new DefenderInfo();
                    defenderInfo.parse(defenderObject);
                    this.defenderList.add(defenderInfo);
                }
            }
        } catch (JSONException e) {
            jsonError();
            return false;
        }
        return true;
    }


}
