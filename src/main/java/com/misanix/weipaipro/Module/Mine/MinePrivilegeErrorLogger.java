package com.misanix.weipaipro.Module.Mine;

/**
 * A shared stateless instance that passes each Throwable to
 * MinePrivilegePropsFragment.access$5200, a separate route from access$5800.
 */
final class MinePrivilegeErrorLogger implements e.c.b_2 {
    private static final MinePrivilegeErrorLogger instance = new MinePrivilegeErrorLogger();

    private MinePrivilegeErrorLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MinePrivilegePropsFragment.access$5200((Throwable) obj);
    }
}
