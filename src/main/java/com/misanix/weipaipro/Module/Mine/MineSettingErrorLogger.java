package com.misanix.weipaipro.Module.Mine;

/**
 * A single shared instance. Each Throwable is passed to MineSettingFragment$3.access$4400.
 */
final class MineSettingErrorLogger implements e.c.b_2 {
    private static final MineSettingErrorLogger instance = new MineSettingErrorLogger();

    private MineSettingErrorLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MineSettingFragment$3.access$4400((Throwable) obj);
    }
}
