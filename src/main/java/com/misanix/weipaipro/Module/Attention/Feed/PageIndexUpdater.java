package com.misanix.weipaipro.Module.Attention.Feed;

import e.c.b_2;

/**
 * Writes every emitted integer into the model, zero included.
 */
final class PageIndexUpdater implements b_2<Integer> {

    private final AttentionFeedModel model;

    private PageIndexUpdater(AttentionFeedModel model) {
        this.model = model;
    }

    public static b_2<Integer> create(AttentionFeedModel model) {
        return new PageIndexUpdater(model);
    }

    @Override
    public void call(Integer integer) {
        model.setPageIndex(integer);
    }
}
