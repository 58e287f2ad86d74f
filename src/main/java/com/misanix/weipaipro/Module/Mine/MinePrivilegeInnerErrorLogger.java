package com.misanix.weipaipro.Module.Mine;

/**
 * Stateless like MinePrivilegeInnerJsonLogger. Each Throwable goes to
 * MinePrivilegePropsFragment$2$1.access$4400.
 */
final class MinePrivilegeInnerErrorLogger implements e.c.b_2 {
    private static final MinePrivilegeInnerErrorLogger instance = new MinePrivilegeInnerErrorLogger();

    private MinePrivilegeInnerErrorLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MinePrivilegePropsFragment$2$1.access$4400((Throwable) obj);
    }
}
