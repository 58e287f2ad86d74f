/*
 * Feeds a list emitted by RxJava into RecommendView.appendItems; showAndLoad subscribes it. The
 * raw value is cast to List without checking its element type.
 */
package com.misanix.weipaipro.Module.Media.View;

import java.util.List;
import rx.functions.Action1;

final class RecommendAppendConsumer implements Action1 {
    private final RecommendView recommendView;

    private RecommendAppendConsumer(RecommendView recommendView) {
        this.recommendView = recommendView;
    }

    public static Action1 create(RecommendView recommendView) {
        return new RecommendAppendConsumer(recommendView);
    }

    @Override
    public void call(Object items) {
        this.recommendView.appendItems((List) items);
    }
}
