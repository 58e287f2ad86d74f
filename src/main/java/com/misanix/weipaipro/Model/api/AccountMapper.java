/*
 * Turns a balance reply JSONObject into a map with the keys account and money, both strings. One
 * shared stateless instance serves every call, and UserApi2.loadWallet maps its response through
 * it.
 */
package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import rx.functions.Func1;

final class AccountMapper implements Func1 {
    private static final AccountMapper INSTANCE = new AccountMapper();

    private AccountMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        Map<String, String> result = new HashMap<>();
        // Missing keys fall back to "0", so an empty reply yields {account=0, money=0}.
        result.put("account", json.optString("account", "0"));
        result.put("money", json.optString("money", "0"));

        return result;
    }
}
