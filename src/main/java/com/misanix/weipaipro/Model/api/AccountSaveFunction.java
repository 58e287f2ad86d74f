/*
 * Stateless singleton Func1 that casts each emitted item to JSONObject and returns
 * UserApi.saveAccount's Observable, so it fits flatMap.
 */
package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.functions.Func1;

final class AccountSaveFunction implements Func1 {
    private static final AccountSaveFunction INSTANCE = new AccountSaveFunction();
    private AccountSaveFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return UserApi.saveAccount((JSONObject) result);
    }
}
