package com.misanix.weipaipro.Module.Media;

import java.lang.invoke.LambdaForm$Hidden;

final class VideoFragmentErrorConsumer implements e.c.b_2 {
    /**
     * Captures nothing, so one shared instance serves every caller; each Throwable goes to a
     * static VideoFragment method.
     */
    private static final VideoFragmentErrorConsumer instance = new VideoFragmentErrorConsumer();

    private VideoFragmentErrorConsumer() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        VideoFragment.lambda$onViewCreated$4((Throwable) obj);
    }
}
