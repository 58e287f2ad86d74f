/*
 * Maps a ranking response into a Tuple1 holding the User list and the next cursor. Users are built
 * as plain objects through their realmSet$ setters; this mapper writes nothing to a Realm.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

final class UserListMapper2 implements Func1 {

    private static final UserListMapper2 INSTANCE = new UserListMapper2();

    private UserListMapper2() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object jsonObject) {
        JSONObject o = (JSONObject) jsonObject;
        Tuple1<List<User>> result = new Tuple1<>();
        List<User> users = new ArrayList<>();
        JSONArray list = o.optJSONArray("users");


        // A missing users array gives an empty list.
        if (list != null) for (int i = 0; i < list.length(); i++) {
            User user = new User();
            JSONObject userJson = list.optJSONObject(i);

            user.realmSet$id(userJson.optString("id", ""));
            String name = userJson.optString("name", "");
            // Names longer than 11 characters are cut to their first 8 characters plus "...", so a
            // 12-character name becomes 11 characters; names of 11 or fewer stay whole.
            if (name.length() > 11) {
                name = name.substring(0, 8) + "...";
            }
            user.realmSet$name(name);
            user.realmSet$level(userJson.optInt("level", 0));
            user.realmSet$receiveCount(userJson.optInt("receiveCount", 0));
            user.realmSet$sendCount(userJson.optInt("sendCount", 0));
            user.realmSet$followStatus(userJson.optInt("followStatus", 0));
            user.realmSet$avatar(userJson.optString("avatar", ""));

            users.add(user);
        }
        // Returns 0 when next_cursor is absent.
        result.cursor = o.optInt("next_cursor", 0);
        result.x = users;
        return result;
    }
}
