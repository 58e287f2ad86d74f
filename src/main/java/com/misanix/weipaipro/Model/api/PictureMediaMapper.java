package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.functions.Func1;

final class PictureMediaMapper implements Func1 {
    private static final PictureMediaMapper INSTANCE = new PictureMediaMapper();

    private PictureMediaMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        // The register reply (a JSONObject) signs in: UserApi.persistAccount stores its account.
        return UserApi.persistAccount((JSONObject) response);
    }
}
