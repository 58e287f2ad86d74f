package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;

/**
 * Holds MineIncomeFragment$1 rather than the fragment, because onWithdrawSuccess is called on that
 * enclosing object.
 */
final class MineIncomeTaskJsonConsumer implements e.c.b_2 {
    private final MineIncomeFragment$1 enclosing;

    private MineIncomeTaskJsonConsumer(MineIncomeFragment$1 enclosing) {
        this.enclosing = enclosing;
    }

    public static e.c.b_2 create(MineIncomeFragment$1 enclosing) {
        return new MineIncomeTaskJsonConsumer(enclosing);
    }

    @Override
    public void call(Object obj) {
        this.enclosing.onWithdrawSuccess((JSONObject) obj);
    }
}
