package com.misanix.weipaipro.Module.Mine;

/**
 * One stateless shared instance. Each Throwable goes to MineAccountFragment.access$5200.
 */
final class MineAccountErrorLogger implements e.c.b_2 {
    private static final MineAccountErrorLogger instance = new MineAccountErrorLogger();

    private MineAccountErrorLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MineAccountFragment.access$5200((Throwable) obj);
    }
}
