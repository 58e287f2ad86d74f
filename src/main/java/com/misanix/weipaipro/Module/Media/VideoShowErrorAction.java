package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.util.ToastUtils;

final class VideoShowErrorAction implements e.c.b_2 {

    private static final VideoShowErrorAction INSTANCE = new VideoShowErrorAction();

    private VideoShowErrorAction() {
    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Casts to Throwable; only getMessage() reaches the toast.
     */
    @Override
    public void call(Object o) {
        ToastUtils.showToast(((Throwable) o).getMessage());
    }
}
