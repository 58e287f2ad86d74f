package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

import java.util.List;

final class LiveGiftPopupListHandler implements b_2 {
    private final LiveGiftPopupView view;

    private LiveGiftPopupListHandler(LiveGiftPopupView view) {
        this.view = view;
    }

    public static b_2 create(LiveGiftPopupView view) {
        return new LiveGiftPopupListHandler(view);
    }

    @Override
    public void call(Object object) {
        // Raw List cast; any other non-null type throws ClassCastException before setGifts runs.
        List gifts = (List) object;
        this.view.setGifts(gifts);
    }
}
