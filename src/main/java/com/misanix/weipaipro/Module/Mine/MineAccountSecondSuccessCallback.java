/*
 * Stateless success handler that forwards each emitted JSONObject to the static
 * MineAccountFragment$2.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;
import rx.functions.Action1;

final class MineAccountSecondSuccessCallback implements Action1 {
    /**
     * One shared instance is enough because call keeps nothing between invocations.
     */
    private static final MineAccountSecondSuccessCallback INSTANCE = new MineAccountSecondSuccessCallback();

    private MineAccountSecondSuccessCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object json) {
        MineAccountFragment$2.access$5200((JSONObject) json);
    }
}
