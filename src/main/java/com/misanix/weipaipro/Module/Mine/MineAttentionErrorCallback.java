/*
 * Routes each RxJava error to showError on the MineAttentionFragment captured at creation.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class MineAttentionErrorCallback implements Action1 {
    private final MineAttentionFragment mineAttentionFragment;

    private MineAttentionErrorCallback(MineAttentionFragment mineAttentionFragment) {
        this.mineAttentionFragment = mineAttentionFragment;
    }

    public static Action1 create(MineAttentionFragment mineAttentionFragment) {
        return new MineAttentionErrorCallback(mineAttentionFragment);
    }

    @Override
    public void call(Object throwable) {
        // The value is cast to Throwable before the fragment sees it, and any other type throws
        // ClassCastException.
        this.mineAttentionFragment.showError((Throwable) throwable);
    }
}
