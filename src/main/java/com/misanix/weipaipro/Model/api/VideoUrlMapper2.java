/*
 * Takes the first entry of a video_list reply and stores it in Realm as a Media with nested user
 * fields. It then returns an Observable of the entry's video URL for getVideoUrl's flatMap. The
 * Realm instance is opened per call and closed in finally.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Media;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;
import rx.Observable;

final class VideoUrlMapper2 implements Func1 {
    private static final VideoUrlMapper2 INSTANCE = new VideoUrlMapper2();

    private VideoUrlMapper2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        Realm realm = Realm.getDefaultInstance();
        String videoUrl = "";
        try {
            JSONArray jdata = json.optJSONArray("video_list");
            // Only index 0 is read. A missing or empty array throws here and leaves videoUrl
            // empty.
            JSONObject jvideo = (JSONObject) jdata.get(0);
            videoUrl = jvideo.optString("video_url", "");

            JSONObject result = new JSONObject();
            result.put("id", jvideo.optString("video_id", ""));
            result.put("url", videoUrl);
            result.put("playCount", jvideo.optInt("video_play_num", 0));
            result.put("cover", jvideo.optString("video_screenshots", ""));
            result.put("receiveCount", jvideo.optInt("s_receive", 0));
            // Any like_state above 0 becomes true, so 2 also counts as liked.
            result.put("isLike", jvideo.optInt("like_state", 0) > 0);
            result.put("_type", jvideo.optInt("type", 0));
            result.put("width", jvideo.optInt("width", 0));
            result.put("height", jvideo.optInt("height", 0));

            JSONObject juser = new JSONObject();
            juser.put("id", jvideo.optString("user_id", ""));
            juser.put("avatar", jvideo.optString("user_avatar", ""));
            juser.put("name", jvideo.optString("nickname", ""));
            juser.put("followStatus", jvideo.optInt("follow_status", 0));

            // The user goes in as a nested object under user and is written in the same
            // createOrUpdate call as the video.
            result.put("user", juser);
            realm.beginTransaction();
            realm.createOrUpdateObjectFromJson(Media.class, result);
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            realm.close();
        }
        // The URL is captured before the Realm write, so a failed write still emits it. Only an
        // empty URL, from a missing array or a missing video_url, becomes an error.
        return videoUrl.isEmpty()? Observable.error(new Throwable("未知错误")):Observable.just(videoUrl);
    }
}
