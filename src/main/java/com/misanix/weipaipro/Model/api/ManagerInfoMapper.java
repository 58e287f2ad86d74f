/*
 * Builds LiveApi.ManagerInfo for fetchManagerInfo from the "entity" object of a user-card
 * response, through one shared instance.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.User;

import org.json.JSONObject;
import rx.functions.Func1;

final class ManagerInfoMapper implements Func1<JSONObject, LiveApi.ManagerInfo> {

    private static final ManagerInfoMapper INSTANCE = new ManagerInfoMapper();

    private ManagerInfoMapper() {}

    public static Func1<JSONObject, LiveApi.ManagerInfo> getInstance() {
        return INSTANCE;
    }

    @Override
    public LiveApi.ManagerInfo call(JSONObject response) {

        JSONObject entity = response.optJSONObject("entity");
        LiveApi.ManagerInfo stats = new LiveApi.ManagerInfo();
        // The user and the selfManager flag come from the same entity object.
        stats.user = User.parse(entity);
        stats.selfManager = entity.optBoolean("selfManager",false);

        return stats;
    }
}
