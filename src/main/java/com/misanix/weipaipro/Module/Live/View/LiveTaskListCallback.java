/*
 * Rx success action that casts the emitted item to a raw List and hands it to
 * LiveTaskPopupView.onTasksLoaded on the view captured by create.
 */
package com.misanix.weipaipro.Module.Live.View;

import java.util.List;
import rx.functions.Action1;

final class LiveTaskListCallback implements Action1 {

    private final LiveTaskPopupView view;

    private LiveTaskListCallback(LiveTaskPopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveTaskPopupView view) {
        return new LiveTaskListCallback(view);
    }

    @Override
    public void call(Object items) {
        view.onTasksLoaded((List) items);
    }
}
