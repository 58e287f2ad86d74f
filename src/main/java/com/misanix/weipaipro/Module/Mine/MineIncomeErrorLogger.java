package com.misanix.weipaipro.Module.Mine;

/**
 * This class is stateless, so one eagerly created instance is shared by every caller.
 */
final class MineIncomeErrorLogger implements e.c.b_2 {
    private static final MineIncomeErrorLogger instance = new MineIncomeErrorLogger();

    private MineIncomeErrorLogger() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MineIncomeFragment.access$5700((Throwable) obj);
    }
}
