package com.misanix.weipaipro.Module.Media;

final class VideoIgnoreErrorAction implements e.c.b_2 {

    private static final VideoIgnoreErrorAction INSTANCE = new VideoIgnoreErrorAction();

    private VideoIgnoreErrorAction() {
    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Empty, so errors reaching this action are dropped without any notice.
     */
    @Override
    public void call(Object o) {
    }
}
