/*
 * Stateless RxJava success handler that passes each emitted JSONObject to the static
 * MineAccountFragment$1$1$1.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;
import rx.functions.Action1;

final class MineAccountNestedSuccessCallback implements Action1 {
    private static final MineAccountNestedSuccessCallback INSTANCE = new MineAccountNestedSuccessCallback();

    private MineAccountNestedSuccessCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object json) {
        // A value that is not a JSONObject makes the cast throw ClassCastException.
        MineAccountFragment$1$1$1.access$5200((JSONObject) json);
    }
}
