package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

/**
 * Stateless singleton. It hands the whole response, not just "entity", to JsonApi.parseResponse.
 */
final class GameListJsonMapper implements e.c.d_2<JSONObject, Object> {

    private static final GameListJsonMapper INSTANCE = new GameListJsonMapper();

    private GameListJsonMapper() {}

    public static e.c.d_2<JSONObject, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(JSONObject o) {
        return JsonApi.parseResponse(o);
    }
}
