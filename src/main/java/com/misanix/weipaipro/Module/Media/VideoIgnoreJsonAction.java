package com.misanix.weipaipro.Module.Media;

final class VideoIgnoreJsonAction implements e.c.b_2 {

    private static final VideoIgnoreJsonAction INSTANCE = new VideoIgnoreJsonAction();

    private VideoIgnoreJsonAction() {
    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Empty, so the value is dropped. It is stateless, so one INSTANCE is shared.
     */
    @Override
    public void call(Object o) {
    }
}
