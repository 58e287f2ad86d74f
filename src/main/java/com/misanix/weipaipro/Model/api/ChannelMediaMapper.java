/*
 * Turns one page of a channel's media response into Channel rows in the default Realm and returns
 * the next cursor for paging. Each feed item is reshaped into a channel, media and user JSON tree
 * and written with createOrUpdateAllFromJson inside one transaction. On the first page, the rows
 * for this channel's title are deleted first, so later pages append to them. The response's uiType
 * can add more work: type 2 refreshes FeedRepository's shared advertisement list, and type 3
 * stores forecast rows.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Advertisement;
import com.misanix.weipaipro.Model.Entities.Channel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;
import io.realm.Realm;

final class ChannelMediaMapper implements Func1 {

    /**
     * Cursor this page was requested with; 0 marks the first page, triggers the reset and is also
     * part of each row id.
     */
    private final int page;
    /**
     * Value matched against the rows' title column when the first page clears old rows.
     */
    private final String channelTitle;

    private ChannelMediaMapper(int page, String title) {
        this.page = page;
        this.channelTitle = title;
    }

    public static Func1 create(int page, String title) {
        return new ChannelMediaMapper(page, title);
    }

    @Override
    public Object call(Object json) {
        JSONObject object = (JSONObject) json;

        JSONObject channelJson = object.optJSONObject("channel");

        // The response's channel id becomes each row's title, and its name prefixes each row id.
        String channelId = channelJson.optString("id", "");
        String channelName = channelJson.optString("name", "");
        int uiType = channelJson.optInt("uiType", 0);

        Realm c = Realm.getDefaultInstance();
        // Everything up to commitTransaction runs in this one transaction, including the delete
        // below.
        c.beginTransaction();

        if (page == 0)
            c.where(Channel.class)
                    .equalTo("title", channelTitle)
                    .findAll().deleteAllFromRealm();

        // A failure while building rows is caught here, so the first-page delete and any ad or
        // forecast work still commit.
        try {
            JSONArray medium = new JSONArray();
            JSONArray feeds = object.optJSONArray("medium");

            for (int i = 0; i < feeds.length(); i++) {
                JSONObject feed = feeds.optJSONObject(i);
                JSONObject media = new JSONObject();
                JSONObject channel = new JSONObject();
                // Ids combine the name, the zero-padded page and the item index, so pages do not
                // overwrite each other; name "hot", page 2, item 5 gives "hot00000002005".
                channel.put("id", String.format("%s%08d%03d", channelName, page, i));
                channel.put("title", channelId);

                media.put("id", feed.optString("id", ""));
                media.put("desc", feed.optString("desc", ""));
                media.put("url", feed.optString("url", ""));
                media.put("playCount", feed.optInt("playCount", 0));
                media.put("cover", feed.optString("cover", ""));
                media.put("_type", feed.optInt("type", 0));
                media.put("_extra", feed.optString("extra", ""));

                JSONObject user = new JSONObject();
                JSONObject userJson = feed.optJSONObject("user");
                user.put("id", userJson.optString("id", ""));
                user.put("avatar", userJson.optString("avatar", ""));
                user.put("name", userJson.optString("nickname", ""));
                user.put("city", userJson.optString("city", ""));
                media.put("user", user);

                channel.put("media", media);

                medium.put(channel);
            }

            // Batch write; a row whose id already exists is updated rather than duplicated.
            c.createOrUpdateAllFromJson(Channel.class, medium);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only uiType 2 and 3 add extra content; any other value just stores the media rows.
        switch (uiType) {
            case 2:
                try {
                    List<Advertisement> ads = Advertisement.parse(object.optJSONArray("ads"));
                    // The shared list is replaced only when the response carries at least one ad,
                    // so an empty or missing ads array keeps the previous ads.
                    if (ads != null && ads.size() > 0) {
                        if (FeedRepository.advertisements != null && FeedRepository.advertisements.size() > 0) {
                            FeedRepository.advertisements.clear();
                        }
                        if (FeedRepository.advertisements != null)
                            FeedRepository.advertisements.addAll(ads);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 3:

                try {
                    JSONArray preview = new JSONArray();
                    JSONArray forecasts = object.optJSONArray("forecasts");
                    if (forecasts != null) {
                        for (int i = 0; i < forecasts.length(); i++) {
                            JSONObject pv = forecasts.optJSONObject(i);
                            JSONObject pvt = new JSONObject();
                            // Forecast rows use a fixed title and their own id prefix; page 0,
                            // item 3 gives that prefix followed by "00000000003".
                            pvt.put("id", String.format("预告%08d%03d", page, i));
                            pvt.put("title", "预告");
                            JSONObject media = new JSONObject();
                            media.put("id", pv.optString("userId", ""));
                            media.put("desc", "预告时间：" + pv.optString("startAt", ""));
                            media.put("cover", pv.optString("avatar", ""));
                            // Forecast media are marked with _type 2 and use the host's user id as
                            // the media id.
                            media.put("_type", 2);

                            JSONObject user = new JSONObject();
                            user.put("id", pv.optString("userId", ""));
                            user.put("avatar", pv.optString("avatar", ""));
                            user.put("level", pv.optInt("level", 0));
                            user.put("name", pv.optString("nickname", ""));
                            user.put("city", pv.optString("city", ""));
                            user.put("fansCount", pv.optInt("fansCount", 0));
                            user.put("gender", pv.optString("gender", ""));
                            user.put("followStatus", pv.optInt("followStatus", 0));

                            media.put("user", user);

                            pvt.put("media", media);

                            preview.put(pvt);
                        }
                        c.createOrUpdateAllFromJson(Channel.class, preview);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }

        // Closing releases the Realm instance obtained above on this thread.
        c.commitTransaction();
        c.close();

        // Returns 0 when the response has no next_cursor.
        return object.optInt("next_cursor", 0);
    }
}
