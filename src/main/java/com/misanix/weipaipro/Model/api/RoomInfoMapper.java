/*
 * Builds LiveApi.RoomInfo from a startLive response, taking the chatroom, video, whitelist flag
 * and user from "entity" but gift, notice and activity from the top level of the response.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.User;

import org.json.JSONObject;
import rx.functions.Func1;

/**
 * A new instance per call because it carries the pid. startLive passes its title here.
 */
final class RoomInfoMapper implements Func1<JSONObject, LiveApi.RoomInfo> {

    private final String pid;

    private RoomInfoMapper(String pid) {
        this.pid = pid;
    }

    public static Func1<JSONObject, LiveApi.RoomInfo> create(String pid) {
        return new RoomInfoMapper(pid);
    }

    @Override
    public LiveApi.RoomInfo call(JSONObject response) {
        JSONObject entity = response.optJSONObject("entity");
        LiveApi.RoomInfo roomInfo = new LiveApi.RoomInfo();
        roomInfo.chatroomId = entity.optString("chatroom_id", "");
        roomInfo.videoUrl = entity.optString("video_url", "");
        roomInfo.videoId = entity.optString("video_id", "");

        // gift and notice are read from the top-level response rather than from entity, so moving
        // these reads would change which keys the server must send.
        roomInfo.gift = response.optInt("gift", 0);
        roomInfo.notice = response.optString("notice", "");
        roomInfo.pid = pid;
        roomInfo.inWhiteList = entity.optBoolean("inWhiteList", false);
        // The user is parsed from the same entity object that holds the room fields.
        User user =  User.parse(entity);
        roomInfo.user = user;

        JSONObject activityObject = response.optJSONObject("activity");
        // A missing activity becomes an empty object so roomInfo.activity is always set, with
        // empty backgroundImage and url.
        if (activityObject == null) {
            activityObject = new JSONObject();
        }
        LiveApi.ActivityInfo activityInfo = new LiveApi.ActivityInfo();
        activityInfo.backgroundImage = activityObject.optString("backgroundImage","");
        activityInfo.url = activityObject.optString("url","");
        roomInfo.activity = activityInfo;

        return roomInfo;
    }
}
