package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

final class VideoMediaMapper implements e.c.d_2 {
    private static final VideoMediaMapper INSTANCE = new VideoMediaMapper();

    private VideoMediaMapper() {
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        // The response must be a JSONObject. UserApi.toVideoMedia does the conversion.
        return UserApi.parseUserList((JSONObject) response);
    }
}
