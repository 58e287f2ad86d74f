/*
 * Shared stateless Func1 that casts its input to JSONObject and returns whatever ImSession.login
 * produces for it.
 */
package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.functions.Func1;

final class RongLoginParser implements Func1 {
    private static final RongLoginParser INSTANCE = new RongLoginParser();

    private RongLoginParser() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object json) {
        return ImSession.login((JSONObject) json);
    }
}
