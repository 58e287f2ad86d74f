/*
 * Side-effect action tied to one AttentionFeedModel that writes each integer it receives into that
 * model's page index. toggleFollow creates a new one on every call.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import rx.functions.Action1;

final class PageIndexUpdater implements Action1<Integer> {

    private final AttentionFeedModel model;

    private PageIndexUpdater(AttentionFeedModel model) {
        this.model = model;
    }

    public static Action1<Integer> create(AttentionFeedModel model) {
        return new PageIndexUpdater(model);
    }

    @Override
    public void call(Integer integer) {
        model.setPageIndex(integer);
    }
}
