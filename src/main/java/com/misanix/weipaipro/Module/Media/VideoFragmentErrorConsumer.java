package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.util.ToastUtils;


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
    public void call(Object obj) {
        ToastUtils.showToast(((Throwable) obj).getMessage());
    }
}
