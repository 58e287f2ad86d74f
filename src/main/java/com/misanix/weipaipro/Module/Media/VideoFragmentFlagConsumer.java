package com.misanix.weipaipro.Module.Media;

import java.lang.invoke.LambdaForm$Hidden;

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
    @LambdaForm$Hidden
    public void call(Object obj) {
        VideoFragment.lambda$onViewCreated$3((Boolean) obj);
    }
}
