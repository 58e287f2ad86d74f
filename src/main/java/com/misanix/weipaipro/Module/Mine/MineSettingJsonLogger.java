package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;

/**
 * A single shared instance. Each JSONObject is passed to MineSettingFragment$3.access$5200.
 */
final class MineSettingJsonLogger implements e.c.b_2 {
    private static final MineSettingJsonLogger instance = new MineSettingJsonLogger();

    private MineSettingJsonLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MineSettingFragment$3.access$5200((JSONObject) obj);
    }
}
