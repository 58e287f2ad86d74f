package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.functions.Func1;

final class VideoMediaMapper implements Func1 {
    private static final VideoMediaMapper INSTANCE = new VideoMediaMapper();

    private VideoMediaMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        // The response must be a JSONObject. UserApi.toVideoMedia does the conversion.
        return UserApi.parseUserList((JSONObject) response);
    }
}
