/*
 * Maps a paged user-search response to a Tuple1 that holds User objects from user_list and the
 * next cursor. Each user gets follow state, avatar, a shortened nickname, send count, level, age,
 * gender and id. Missing fields default to 0, an empty string or m.
 */
package com.misanix.weipaipro.Model.api;

import android.text.TextUtils;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class UserListMapper implements Func1 {
    private static final UserListMapper INSTANCE = new UserListMapper();

    private UserListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object response) {
        JSONObject res = (JSONObject) response;
        Tuple1<List<User>> tuple = new Tuple1<>();
        List<User> users = new ArrayList<>();
        JSONArray usersArray = res.optJSONArray("user_list");
        if (usersArray != null && usersArray.length() > 0) {
            for (int i = 0; i < usersArray.length(); i++) {
                User user = new User();
                JSONObject data = usersArray.optJSONObject(i);
                user.realmSet$followStatus(data.optInt("follow_state", 0));
                user.realmSet$avatar(data.optString("avatar", ""));
                String name = data.optString("nickname", "");
                // Nicknames longer than 11 characters are cut to their first 8 plus three dots, so
                // a 12-character name becomes 11 characters. Names of 11 or fewer are kept whole.
                if (name.length() > 11) {
                    name = name.substring(0, 8) + "...";
                }
                user.realmSet$name(name);
                user.realmSet$sendCount(data.optInt("send_num", 0));
                user.realmSet$level(data.optInt("level", 0));
                user.realmSet$age(data.optInt("age", 0));
                user.realmSet$gender(data.optString("gender", "m"));
                user.realmSet$id(data.optString("user_id", ""));
                users.add(user);
            }
        }
        tuple.x = users;
        // A missing or empty next_cursor becomes 0. Any other value must be a decimal integer, or
        // parseInt throws and the mapped observable fails.
        String cursor = res.optString("next_cursor", "0");
        tuple.cursor = Integer.parseInt(TextUtils.isEmpty(cursor) ? "0" : cursor);
        return tuple;
    }
}
