/*
 * Passes each emitted Tuple2 to updateProps on the MinePrivilegePropsFragment captured by create.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import rx.functions.Action1;

final class MinePrivilegeTupleConsumer implements Action1 {
    private final MinePrivilegePropsFragment fragment;

    private MinePrivilegeTupleConsumer(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        this.fragment = minePrivilegePropsFragment;
    }

    public static Action1 create(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        return new MinePrivilegeTupleConsumer(minePrivilegePropsFragment);
    }

    @Override
    public void call(Object result) {
        // The raw Tuple2 cast leaves element types unchecked, and a null item passes the cast and
        // reaches updateProps as null.
        this.fragment.updateProps((Tuple2) result);
    }
}
