/*
 * Casts each emitted item to JSONObject and forwards it to the static
 * MineSettingFragment$3.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;
import rx.functions.Action1;

final class MineSettingJsonLogger implements Action1 {
    /**
     * There is no per-use state, so one instance built at class load is shared.
     */
    private static final MineSettingJsonLogger instance = new MineSettingJsonLogger();

    private MineSettingJsonLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object json) {
        MineSettingFragment$3.access$5200((JSONObject) json);
    }
}
