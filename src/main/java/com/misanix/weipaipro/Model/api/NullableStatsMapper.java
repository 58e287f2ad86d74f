/*
 * Converts a live-stats response into LiveApi.StatsInfo for fetchLiveStats, giving all-zero stats
 * when the response has no "entity" object.
 */
package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.functions.Func1;

final class NullableStatsMapper implements Func1<JSONObject, LiveApi.StatsInfo> {

    private static final NullableStatsMapper INSTANCE = new NullableStatsMapper();

    private NullableStatsMapper() {}

    public static Func1<JSONObject, LiveApi.StatsInfo> getInstance() {
        return INSTANCE;
    }

    @Override
    public LiveApi.StatsInfo call(JSONObject response) {

        JSONObject entity = response.optJSONObject("entity");
        LiveApi.StatsInfo stats = new LiveApi.StatsInfo();
        if (entity != null) {
            // For example stop_at 900 and start_at 600 give 300; if only start_at is present the
            // result is negative, 0 - 600 = -600.
            stats.duration = entity.optInt("stop_at", 0) - entity.optInt("start_at", 0);
            stats.viewNum = entity.optInt("view_num", 0);
            stats.giftValue = entity.optInt("gift_value", 0);
            stats.commentNum = entity.optInt("comment_num",0);
        } else {
            // These zeros match Java's field defaults, so this branch gives the same result as an
            // entity with none of the keys.
            stats.duration = 0;
            stats.viewNum = 0;
            stats.giftValue =0;
            stats.commentNum =0;
        }

        return stats;
    }
}
