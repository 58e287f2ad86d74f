/*
 * Maps a combined search response into a Tuple2 of users from user_list and videos from
 * video_list, plus the next cursor. Users are parsed as in UserListMapper. Each video gets a new
 * User built from fields on the video entry itself, so video authors carry name, level, city, id
 * and gender, but no avatar or follow state.
 */
package com.misanix.weipaipro.Model.api;

import android.text.TextUtils;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class UserVideoMapper implements Func1 {
    private static final UserVideoMapper INSTANCE = new UserVideoMapper();

    private UserVideoMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object response) {
        JSONObject res = (JSONObject) response;
        Tuple2<List<User>, List<Media>> tuple = new Tuple2<>();
        List<User> users = new ArrayList<>();
        List<Media> videos = new ArrayList<>();
        JSONArray usersArray = res.optJSONArray("user_list");
        // Unlike UserListMapper, only a missing array is checked; an empty one just skips the
        // loop, with the same result.
        if (usersArray != null) {
            for (int i = 0; i < usersArray.length(); i++) {
                User user = new User();
                JSONObject data = usersArray.optJSONObject(i);
                user.realmSet$followStatus(data.optInt("follow_state", 0));
                user.realmSet$avatar(data.optString("avatar", ""));
                String name = data.optString("nickname", "");
                // Shorten long nicknames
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

        JSONArray videosArray = res.optJSONArray("video_list");
        if (videosArray != null) {
            for (int i = 0; i < videosArray.length(); i++) {
                Media media = new Media();
                JSONObject json = videosArray.optJSONObject(i);
                media.realmSet$id(json.optString("video_id", ""));
                media.realmSet$desc(json.optString("video_desc", ""));
                media.realmSet$cover(json.optString("video_screenshots", ""));
                media.realmSet$url(json.optString("video_url", ""));
                User user = new User();
                // The author's nickname gets the same shortening: a name over 11 characters keeps
                // its first 8 and gains three dots.
                String name = json.optString("nickname", "");
                if (name.length() > 11) {
                    name = name.substring(0, 8) + "...";
                }
                user.realmSet$name(name);
                user.realmSet$level(json.optInt("level", 0));
                user.realmSet$city(json.optString("city", ""));
                user.realmSet$id(json.optString("user_id", ""));
                // Gender defaults to f for video authors, but to m for the listed users above.
                user.realmSet$gender(json.optString("gender", "f"));
                media.realmSet$user(user);
                videos.add(media);
            }
        }
        // Both lists are always set, and stay empty when their arrays are absent.
        tuple.x0 = users;
        tuple.x1 = videos;

        // next_cursor handling matches the other paged mappers: an empty or missing value means 0.
        String cursor = res.optString("next_cursor", "0");
        tuple.cursor = Integer.parseInt(TextUtils.isEmpty(cursor) ? "0" : cursor);

        return tuple;
    }
}
