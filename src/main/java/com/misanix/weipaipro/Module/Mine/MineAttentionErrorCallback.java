package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


/**
 * Routes a load failure to the fragment's showError. A value that is not a Throwable throws
 * ClassCastException.
 */
final class MineAttentionErrorCallback implements Action1 {
    private final MineAttentionFragment arg$1;

    private MineAttentionErrorCallback(MineAttentionFragment mineAttentionFragment) {
        this.arg$1 = mineAttentionFragment;
    }

    public static Action1 create(MineAttentionFragment mineAttentionFragment) {
        return new MineAttentionErrorCallback(mineAttentionFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.showError((Throwable) obj);
    }
}
