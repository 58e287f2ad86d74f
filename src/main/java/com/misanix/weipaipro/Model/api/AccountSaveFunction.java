package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

/**
 * Stateless adapter that hands each value to UserApi.saveAccount, using one shared instance.
 */
final class AccountSaveFunction implements e.c.d_2 {
    private static final AccountSaveFunction INSTANCE = new AccountSaveFunction();
    private AccountSaveFunction() {
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserApi.saveAccount((JSONObject) o);
    }
}
