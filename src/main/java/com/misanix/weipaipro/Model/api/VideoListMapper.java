/*
 * Maps a paged search response to a Tuple1 of Media from video_list plus the next cursor, ignoring
 * any users. Each Media gets an id, description, cover and url, and an author User built from the
 * entry's own nickname, level, city, id and gender.
 */
package com.misanix.weipaipro.Model.api;

import android.text.TextUtils;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class VideoListMapper implements Func1 {
    private static final VideoListMapper INSTANCE = new VideoListMapper();

    private VideoListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object response) {
        JSONObject res = (JSONObject) response;
        Tuple1<List<Media>> tuple = new Tuple1<>();
        List<Media> videos = new ArrayList<>();

        // A missing array leaves the list empty, and the tuple still carries the cursor so paging
        // can go on.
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
                String name = json.optString("nickname", "");
                // Same shortening as in the user mappers: a 15-character nickname becomes its
                // first 8 characters plus three dots.
                if (name.length() > 11) {
                    name = name.substring(0, 8) + "...";
                }
                user.realmSet$name(name);
                user.realmSet$level(json.optInt("level", 0));
                user.realmSet$city(json.optString("city", ""));
                user.realmSet$id(json.optString("user_id", ""));
                // A missing gender defaults to f here.
                user.realmSet$gender(json.optString("gender", "f"));
                media.realmSet$user(user);
                videos.add(media);
            }
        }
        tuple.x = videos;

        // A missing or empty next_cursor parses as 0, the same cursor that the search and users
        // overloads without a cursor send.
        String cursor = res.optString("next_cursor", "0");
        tuple.cursor = Integer.parseInt(TextUtils.isEmpty(cursor) ? "0" : cursor);

        return tuple;
    }
}
