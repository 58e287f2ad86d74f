/*
 * Turns a videoList reply into Media objects holding id, cover, url, counts and type, in array
 * order. getRecommendedVideos uses it through one shared instance.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Media;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class VideoListMapper2 implements Func1 {
    private static final VideoListMapper2 INSTANCE = new VideoListMapper2();

    private VideoListMapper2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        List<Media> list = new ArrayList<>();
        try {
            JSONArray jdata = json.optJSONArray("videoList");
            // If videoList is absent, jdata is null and the length call throws, and the catch then
            // returns the empty list.
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jvideo = jdata.optJSONObject(i);
                Media v = new Media();
                v.id = jvideo.optString("id", "");
                v.cover = jvideo.optString("cover", "");
                v.url = jvideo.optString("url", "");
                v.playCount = jvideo.optInt("playCount", 0);
                v.likeCount = jvideo.optInt("likeCount", 0);
                v.setType(jvideo.optInt("type", 0));
                list.add(v);
            }

        } catch (Exception e1) {
            // Failures are only printed. Entries added before the failure are kept, so the list
            // may be partial but is never null.
            e1.printStackTrace();
        }
        return list;
    }
}
