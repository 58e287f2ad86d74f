package com.misanix.weipaipro.Module.Live.View;

import java.util.List;

/**
 * Hands the loaded result to onTasksLoaded.
 */
final class LiveTaskListCallback implements e.c.b_2 {

    private final LiveTaskPopupView view;

    private LiveTaskListCallback(LiveTaskPopupView view) {
        this.view = view;
    }

    public static e.c.b_2 create(LiveTaskPopupView view) {
        return new LiveTaskListCallback(view);
    }

    @Override
    public void call(Object o) {
        // This is a raw List cast, so element types are not checked at this point.
        view.onTasksLoaded((List) o);
    }
}
