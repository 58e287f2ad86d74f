/*
 * Casts each emitted item to JSONObject and passes it to the static
 * MinePrivilegePropsFragment$2$1.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;
import rx.functions.Action1;

final class MinePrivilegeInnerJsonLogger implements Action1 {
    /**
     * This is a shared single instance, and the class has no other fields.
     */
    private static final MinePrivilegeInnerJsonLogger instance = new MinePrivilegeInnerJsonLogger();

    private MinePrivilegeInnerJsonLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object json) {
        MinePrivilegePropsFragment$2$1.access$5200((JSONObject) json);
    }
}
