/*
 * Converts a hot-people JSON response into User objects, reading the id, avatar and nickname from
 * each element of the hot_people array.
 */
package com.misanix.weipaipro.Model.api;

import java.util.ArrayList;
import java.util.List;

import com.misanix.weipaipro.Model.Entities.User;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class HotPeopleMapper implements Func1 {
    private static final HotPeopleMapper INSTANCE = new HotPeopleMapper();

    private HotPeopleMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * Each missing field falls back to an empty string, and a missing or empty array yields an
     * empty list. The users are new objects, and this mapper sets only these three fields on them.
     */
    @Override
    public Object call(final Object response) {
        JSONObject res = (JSONObject) response;
        JSONArray data = res.optJSONArray("hot_people");
        List<User> list = new ArrayList<>();

        if (data != null && data.length() > 0) {
            for (int i=0;i < data.length();i++) {
                JSONObject json = data.optJSONObject(i);
                User user = new User();
                user.realmSet$id(json.optString("user_id", ""));
                user.realmSet$avatar(json.optString("avatar", ""));
                user.realmSet$name(json.optString("nickname", ""));
                list.add(user);
            }
        }
        return list;
    }
}
