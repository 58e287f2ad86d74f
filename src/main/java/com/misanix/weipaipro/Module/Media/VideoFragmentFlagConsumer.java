package com.misanix.weipaipro.Module.Media;


final class VideoFragmentFlagConsumer implements e.c.b_2 {
    /**
     * One shared instance, because it captures no state and forwards each Boolean to a static
     * VideoFragment method.
     */
    private static final VideoFragmentFlagConsumer instance = new VideoFragmentFlagConsumer();

    private VideoFragmentFlagConsumer() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
    }
}
