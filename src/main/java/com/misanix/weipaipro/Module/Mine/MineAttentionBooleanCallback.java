/*
 * Bridges an RxJava Boolean result to MineAttentionFragment.onLoaded and pairs it with the
 * customLoadMoreView flag fixed when the callback was created.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class MineAttentionBooleanCallback implements Action1 {
    private final MineAttentionFragment mineAttentionFragment;
    /**
     * Chosen once in create and sent unchanged with every emitted value.
     */
    private final boolean customLoadMoreView;

    private MineAttentionBooleanCallback(MineAttentionFragment mineAttentionFragment, boolean customLoadMoreView) {
        this.mineAttentionFragment = mineAttentionFragment;
        this.customLoadMoreView = customLoadMoreView;
    }

    public static Action1 create(MineAttentionFragment mineAttentionFragment, boolean customLoadMoreView) {
        return new MineAttentionBooleanCallback(mineAttentionFragment, customLoadMoreView);
    }

    @Override
    public void call(Object hasMore) {
        // The emitted value is cast to Boolean, and any other type throws ClassCastException.
        this.mineAttentionFragment.onLoaded(this.customLoadMoreView, (Boolean) hasMore);
    }
}
