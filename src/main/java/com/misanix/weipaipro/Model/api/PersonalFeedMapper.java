/*
 * Parses one page of a user's own feed into Channel rows and returns the next cursor. Each row's
 * title is a fixed prefix plus the user id. All items are built in memory first, and a parse error
 * is rethrown as a RuntimeException before Realm is opened. A single transaction then clears that
 * user's rows on page 0 and writes the new ones, so each user's feed is cached and paged
 * separately.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Channel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import io.realm.Realm;

final class PersonalFeedMapper implements Func1 {

    /**
     * The user id passed from loadPersonalFeedsPage.
     */
    private final String title;
    private final int page;

    private PersonalFeedMapper(String title, int page) {
        this.title = title;
        this.page = page;
    }

    public static Func1 create(String title, int cursor) {
        return new PersonalFeedMapper(title, cursor);
    }

    @Override
    public Object call(Object json) {
        JSONObject object = (JSONObject) json;
        // Prefixing the user id keeps each user's rows under a title of their own.
        String showedTitle = "个人" + title;
        List<JSONObject> rows = new ArrayList<JSONObject>();

        try {
            JSONArray feeds = object.optJSONArray("feeds");

            for (int i = 0; i < feeds.length(); i++) {
                JSONObject feed = feeds.optJSONObject(i);
                JSONObject user = feed.optJSONObject("user");
                JSONObject channel = new JSONObject();
                // For page 1, item 2, the id is the per-user title followed by "00000001002".
                channel.put("id", String.format(showedTitle + "%08d%03d", page, i));
                channel.put("title", showedTitle);

                JSONObject media = new JSONObject();

                media.put("id", feed.optString("id", ""));
                media.put("desc", feed.optString("desc", ""));
                media.put("cover", feed.optString("cover", ""));
                media.put("playCount", feed.optInt("playCount", 0));
                media.put("likeCount", feed.optInt("likeCount", 0));
                media.put("commentCount", feed.optInt("commentCount", 0));
                // Any like value above 0 is stored as liked.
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
            // Turns the failure into onError on the observable; nothing is written.
            throw new RuntimeException(ex);
        }

        Realm c = Realm.getDefaultInstance();
        c.beginTransaction();
        // Only this user's rows are deleted; other users' cached feeds stay.
        if (page == 0)
            c.where(Channel.class)
                    .equalTo("title", showedTitle)
                    .findAll().deleteAllFromRealm();

        for (JSONObject channel : rows) {
            c.createOrUpdateObjectFromJson(Channel.class, channel);
        }
        // Runs only after the whole page parses.
        c.commitTransaction();
        c.close();

        // Returns 0 when next_cursor is absent.
        return object.optInt("next_cursor", 0);
    }
}
