package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;

/**
 * This callback is stateless, so one shared instance serves all requests. It passes the JSON reply
 * to MineAccountFragment$1$1$1.
 */
final class MineAccountNestedSuccessCallback implements e.c.b_2 {
    private static final MineAccountNestedSuccessCallback INSTANCE = new MineAccountNestedSuccessCallback();

    private MineAccountNestedSuccessCallback() {
    }

    public static e.c.b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        MineAccountFragment$1$1$1.access$5200((JSONObject) obj);
    }
}
