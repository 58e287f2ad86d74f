/*
 * Casts each emitted item to an org.json JSONObject and passes it to onWithdrawSuccess on the
 * bound MineIncomeFragment$1.
 */
package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;
import rx.functions.Action1;

final class MineIncomeTaskJsonConsumer implements Action1 {
    private final MineIncomeFragment$1 enclosing;

    private MineIncomeTaskJsonConsumer(MineIncomeFragment$1 enclosing) {
        this.enclosing = enclosing;
    }

    public static Action1 create(MineIncomeFragment$1 enclosing) {
        return new MineIncomeTaskJsonConsumer(enclosing);
    }

    @Override
    public void call(Object json) {
        // A null item passes the cast and reaches onWithdrawSuccess as null.
        this.enclosing.onWithdrawSuccess((JSONObject) json);
    }
}
