/*
 * Turns a paged follower reply into a Tuple1 holding the parsed users and the cursor for the next
 * page. getFans uses it through one shared stateless instance.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class UserListPageMapper implements Func1 {
    private static final UserListPageMapper INSTANCE = new UserListPageMapper();

    private UserListPageMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        Tuple1<List<User>> tuple = new Tuple1<>();
        JSONArray jUserList = json.optJSONArray("user_list");
        // A missing or empty user_list yields a new empty list, so x is never null.
        if (jUserList != null && jUserList.length() > 0) {
            tuple.x = User.parse(jUserList);
        } else {
            tuple.x = new ArrayList<>();
        }
        // next_cursor falls back to 0 when absent, the same value the one-argument getFans uses
        // for the first page.
        tuple.cursor = json.optInt("next_cursor", 0);
        return tuple;
    }
}
