package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

/**
 * Stateless singleton that hands the token response, cast to JSONObject, to ImSession.login.
 */
final class RongLoginParser implements e.c.d_2 {
    private static final RongLoginParser INSTANCE = new RongLoginParser();

    private RongLoginParser() {

    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object json) {
        return ImSession.login((JSONObject) json);
    }
}
