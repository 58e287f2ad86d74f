/*
 * Turns a live-detail response into LiveApi.LiveDetail for fetchLiveDetail, reading every field
 * from the response's "entity" object and handing the user lists, the dice game and the red
 * packets to their entity parsers. Missing strings become empty and missing numbers become 0.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.DiceGame;
import com.misanix.weipaipro.Model.Entities.RedPacket;
import com.misanix.weipaipro.Model.Entities.User;

import org.json.JSONObject;
import rx.functions.Func1;

final class LiveDetailMapper implements Func1<JSONObject, LiveApi.LiveDetail> {

    private static final LiveDetailMapper INSTANCE = new LiveDetailMapper();

    private LiveDetailMapper() {}

    public static Func1<JSONObject, LiveApi.LiveDetail> getInstance() {
        return INSTANCE;
    }

    @Override
    public LiveApi.LiveDetail call(JSONObject response) {
        // Every read below goes through entity, so the response is expected to carry an "entity"
        // object.
        JSONObject entity = response.optJSONObject("entity");
        LiveApi.LiveDetail detail = new LiveApi.LiveDetail();
        detail.liveId = entity.optString("id", "");
        detail.parentId = entity.optString("pid", "");
        detail.chatroomId = entity.optString("chatroom_id", "");
        detail.pullUrl = entity.optString("pull_url", "");
        detail.followStatus = entity.optInt("follow_status", 0);

        detail.view = entity.optInt("view", 0);
        detail.gift = entity.optInt("gift", 0);
        detail.notice = entity.optString("notice", "");
        // users and mvps go through the same parser, so what an absent array yields is decided by
        // User.parse.
        detail.users = User.parse(entity.optJSONArray("users"));
        detail.mvps = User.parse (entity.optJSONArray("mvps"));
        detail.game =  DiceGame.parse(entity.optJSONObject("game"));
        detail.redPackets = RedPacket.parsePacketsList(entity.optJSONArray("redPackets"));
        detail.displayType = entity.optInt("displayType",0);

        JSONObject activityObject = entity.optJSONObject("activity");
        // A missing "activity" is replaced by an empty object so that detail.activity is never
        // null and its backgroundImage and url read as empty strings.
        if (activityObject == null) {
            activityObject = new JSONObject();
        }
        LiveApi.ActivityInfo activityInfo = new LiveApi.ActivityInfo();
                        activityInfo.backgroundImage = activityObject.optString("backgroundImage","");
                        activityInfo.url = activityObject.optString("url","");
                        detail.activity = activityInfo;

        return detail;
    }
}
