/*
 * An error callback bound to a MineIncomeFragment$1 instance, which forwards each Throwable to
 * that instance's onWithdrawError.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineIncomeTaskErrorConsumer implements Action1 {
    /**
     * Holds the MineIncomeFragment$1 instance whose onWithdrawError receives every error this
     * consumer sees.
     */
    private final MineIncomeFragment$1 enclosing;

    private MineIncomeTaskErrorConsumer(MineIncomeFragment$1 enclosing) {
        this.enclosing = enclosing;
    }

    public static Action1 create(MineIncomeFragment$1 enclosing) {
        return new MineIncomeTaskErrorConsumer(enclosing);
    }

    @Override
    public void call(Object throwable) {
        this.enclosing.onWithdrawError((Throwable) throwable);
    }
}
