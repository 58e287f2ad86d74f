package com.misanix.weipaipro.Module.Mine;


/**
 * A stateless shared instance. It forwards the failure to MineAccountFragment$2, and the value
 * must be a Throwable.
 */
final class MineAccountSecondErrorCallback implements e.c.b_2 {
    private static final MineAccountSecondErrorCallback INSTANCE = new MineAccountSecondErrorCallback();

    private MineAccountSecondErrorCallback() {
    }

    public static e.c.b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        MineAccountFragment$2.access$4400((Throwable) obj);
    }
}
