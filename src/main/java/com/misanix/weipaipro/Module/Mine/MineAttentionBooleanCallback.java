package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


/**
 * onLoaded receives the flag fixed at creation first, then the Boolean result. A null result
 * passes the cast.
 */
final class MineAttentionBooleanCallback implements Action1 {
    private final MineAttentionFragment arg$1;
    private final boolean arg$2;

    private MineAttentionBooleanCallback(MineAttentionFragment mineAttentionFragment, boolean z) {
        this.arg$1 = mineAttentionFragment;
        this.arg$2 = z;
    }

    public static Action1 create(MineAttentionFragment mineAttentionFragment, boolean z) {
        return new MineAttentionBooleanCallback(mineAttentionFragment, z);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onLoaded(this.arg$2, (Boolean) obj);
    }
}
