package com.misanix.weipaipro.Module.Media.View;

import java.util.List;

/**
 * Forwards each emitted list to RecommendView.refreshItems. There is a new instance per view,
 * since it keeps that reference.
 */
final class RecommendRefreshConsumer implements e.c.b_2 {
    private final RecommendView recommendView;

    private RecommendRefreshConsumer(RecommendView recommendView) {
        this.recommendView = recommendView;
    }

    public static e.c.b_2 create(RecommendView recommendView) {
        return new RecommendRefreshConsumer(recommendView);
    }

    @Override
    public void call(Object obj) {
        this.recommendView.refreshItems((List) obj);
    }
}
