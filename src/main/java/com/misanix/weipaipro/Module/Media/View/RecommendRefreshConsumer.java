/*
 * Passes the list from the refresh request in onNewRecommend to RecommendView.refreshItems. The
 * instance keeps the view given to create for the life of the subscription.
 */
package com.misanix.weipaipro.Module.Media.View;

import java.util.List;
import rx.functions.Action1;

final class RecommendRefreshConsumer implements Action1 {
    private final RecommendView recommendView;

    private RecommendRefreshConsumer(RecommendView recommendView) {
        this.recommendView = recommendView;
    }

    public static Action1 create(RecommendView recommendView) {
        return new RecommendRefreshConsumer(recommendView);
    }

    @Override
    public void call(Object items) {
        this.recommendView.refreshItems((List) items);
    }
}
