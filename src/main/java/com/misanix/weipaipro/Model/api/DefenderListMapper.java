/*
 * Converts the defenderList array of a reply into User objects, one per element and in array
 * order. One shared stateless instance does this, and UserApi2.getDefenders maps its response
 * through it.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class DefenderListMapper implements Func1 {
    private static final DefenderListMapper INSTANCE = new DefenderListMapper();

    private DefenderListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        List<User> defenderList = new ArrayList<>();
        JSONArray jDefenders = json.optJSONArray("defenderList");
        // A missing or empty array gives an empty list rather than null, so callers can iterate
        // the result directly.
        if (jDefenders != null && jDefenders.length() > 0) {
            for (int i=0; i<jDefenders.length(); i++) {
                User d = new User();
                JSONObject jDefender = jDefenders.optJSONObject(i);
                // Each absent field falls back to an empty string or 0, so an element carrying
                // only user_id yields a User with that id and blanks or zeros elsewhere.
                d.id = jDefender.optString("user_id", "");
                d.name = jDefender.optString("nickname", "");
                d.pid = jDefender.optString("pid", "");
                d.level = jDefender.optInt("level", 0);
                d.sendCount = jDefender.optInt("send_num", 0);
                d.followStatus = jDefender.optInt("follow_status", 0);
                d.avatar = jDefender.optString("avatar", "");
                defenderList.add(d);
            }
        }
        return defenderList;
    }
}
