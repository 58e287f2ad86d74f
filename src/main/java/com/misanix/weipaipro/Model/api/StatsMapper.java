/*
 * Converts a stopLive response into LiveApi.StatsInfo, reading the start and stop times and the
 * counts from the response's "entity" object.
 */
package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.functions.Func1;

final class StatsMapper implements Func1<JSONObject, LiveApi.StatsInfo> {

    private static final StatsMapper INSTANCE = new StatsMapper();

    private StatsMapper() {}

    public static Func1<JSONObject, LiveApi.StatsInfo> getInstance() {
        return INSTANCE;
    }

    @Override
    public LiveApi.StatsInfo call(JSONObject response) {

        JSONObject entity = response.optJSONObject("entity");
        if (entity == null) entity = new JSONObject();
        LiveApi.StatsInfo stats = new LiveApi.StatsInfo();
        stats.duration = entity.optInt("stop_at", 0) - entity.optInt("start_at", 0);
        stats.viewNum = entity.optInt("view_num", 0);
        stats.giftValue = entity.optInt("gift_value", 0);
        stats.commentNum = entity.optInt("comment_num",0);

        return stats;
    }
}
