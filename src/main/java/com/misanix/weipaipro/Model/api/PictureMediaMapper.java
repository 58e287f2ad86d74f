package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

final class PictureMediaMapper implements e.c.d_2 {
    private static final PictureMediaMapper INSTANCE = new PictureMediaMapper();

    private PictureMediaMapper() {
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        // The register reply (a JSONObject) signs in: UserApi.persistAccount stores its account.
        return UserApi.persistAccount((JSONObject) response);
    }
}
