package com.misanix.weipaipro.Module.Mine;

/**
 * A stateless shared instance. Each Throwable is handed to MinePrivilegePropsFragment.access$5800.
 */
final class MinePrivilegeFailureLogger implements e.c.b_2 {
    private static final MinePrivilegeFailureLogger instance = new MinePrivilegeFailureLogger();

    private MinePrivilegeFailureLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MinePrivilegePropsFragment.access$5800((Throwable) obj);
    }
}
