/*
 * Parses a page of the followed-users feed into Channel rows under a fixed title and returns the
 * next cursor. All items are first parsed into an in-memory list. Any error there is rethrown as a
 * RuntimeException, so the observable fails and Realm is never opened. Only after that does a
 * transaction delete the old rows for the title (on page 0) and write each parsed row.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Channel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import io.realm.Realm;

final class FollowingMapper implements Func1 {

    /**
     * Cursor of this page; 0 marks the first page.
     */
    private final int page;

    private FollowingMapper(int cursor) {
        this.page = cursor;
    }

    public static Func1 create(int cursor) {
        return new FollowingMapper(cursor);
    }

    @Override
    public Object call(Object json) {
        JSONObject object = (JSONObject) json;
        List<JSONObject> rows = new ArrayList<JSONObject>();

        try {
            JSONArray feeds = object.optJSONArray("feeds");

            // A response without a feeds array, or an item without a user object, fails here and
            // is rethrown below.
            for (int i = 0; i < feeds.length(); i++) {
                JSONObject feed = feeds.optJSONObject(i);
                JSONObject user = feed.optJSONObject("user");
                JSONObject channel = new JSONObject();
                // For page 3, item 7, the id is the fixed prefix followed by "00000003007".
                channel.put("id", String.format("关注%08d%03d", page, i));
                channel.put("title", "关注");

                JSONObject media = new JSONObject();

                media.put("id", feed.optString("id", ""));
                media.put("desc", feed.optString("desc", ""));
                media.put("cover", feed.optString("cover", ""));
                media.put("playCount", feed.optInt("playCount", 0));
                media.put("likeCount", feed.optInt("likeCount", 0));
                media.put("commentCount", feed.optInt("commentCount", 0));
                // The integer like field becomes a boolean: any value above 0 means liked.
                media.put("isLike", feed.optInt("like", 0) > 0);
                media.put("cover", feed.optString("cover", ""));
                media.put("_type", feed.optInt("_type", 0));
                media.put("_createdAt", feed.optLong("createdAt", 0));
                media.put("_extra", feed.optString("_extra", ""));

                JSONObject u = new JSONObject();
                u.put("id", user.optString("id", ""));
                u.put("avatar", user.optString("avatar", ""));
                u.put("name", user.optString("nickname", ""));
                u.put("city", user.optString("city", ""));
                u.put("level", user.optInt("level", 0));
                u.put("gender", user.optString("gender", ""));
                media.put("user", u);

                channel.put("media", media);

                // Rows are collected first and written only once the whole page parses.
                rows.add(channel);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrowing turns a parse failure into onError on the observable instead of an empty
            // page.
            throw new RuntimeException(ex);
        }

        Realm c = Realm.getDefaultInstance();
        c.beginTransaction();

        if (page == 0)
            c.where(Channel.class)
                    .equalTo("title", "关注")
                    .findAll().deleteAllFromRealm();

        for (JSONObject channel : rows) {
            // Rows are written one at a time; an existing row with the same id is updated.
            c.createOrUpdateObjectFromJson(Channel.class, channel);
        }
        // Runs only after the whole page parses.
        c.commitTransaction();
        c.close();

        // This mapper reads nextCursor in camel case, while the other feed mappers read
        // next_cursor; it returns 0 when the key is absent.
        return object.optInt("nextCursor", 0);
    }
}
