/*
 * Converts a page of favorite videos into Channel rows under a fixed title in the default Realm
 * and returns the next cursor. Each item's video fields are renamed into the media and user shape
 * the Channel schema expects, and isLike is always set to true. On the first page, the existing
 * rows for that title are deleted before the write, all inside one transaction.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;
import io.realm.Realm;

final class FavoritesMapper implements Func1 {

    private final int page;

    private FavoritesMapper(int page) {
        this.page = page;
    }

    public static Func1 create(int page) {
        return new FavoritesMapper(page);
    }

    @Override
    public Object call(Object json) {
        JSONObject object = (JSONObject) json;

        Realm c = Realm.getDefaultInstance();
        c.beginTransaction();

        if (page == 0)
            c.where(Channel.class)
                    .equalTo("title", "收藏")
                    .findAll().deleteAllFromRealm();

        JSONArray favorites = new JSONArray();
        try {
            JSONArray feeds = object.optJSONArray("videos");
            // The null check means a response without a videos array stores nothing instead of
            // failing.
            for (int i = 0; feeds != null && i < feeds.length(); i++) {
                JSONObject feed = feeds.optJSONObject(i);
                JSONObject media = new JSONObject();
                JSONObject channel = new JSONObject();
                // Ids built from page and index keep rows from different pages distinct; page 1,
                // item 4 ends in "00000001004".
                channel.put("id", String.format("收藏%08d%03d", page, i));
                channel.put("title", "收藏");

                media.put("id", feed.optString("video_id", ""));
                media.put("desc", feed.optString("video_desc", ""));
                media.put("url", feed.optString("video_url", ""));
                media.put("playCount", feed.optInt("video_play_num", 0));
                media.put("cover", feed.optString("video_screenshots", ""));
                media.put("_type", feed.optInt("type", 0));
                media.put("isLike", true);

                JSONObject user = new JSONObject();
                user.put("id", feed.optString("user_id", ""));
                user.put("avatar", feed.optString("user_avatar", ""));
                user.put("name", feed.optString("nickname", ""));
                // A missing capture location falls back to a fixed placeholder city string.
                user.put("city", feed.optString("video_capture_location", "火星"));

                media.put("user", user);
                channel.put("media", media);

                favorites.put(channel);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        c.createOrUpdateAllFromJson(Channel.class, favorites);
        c.commitTransaction();
        c.close();

        return object.optInt("next_cursor", 0);
    }
}
