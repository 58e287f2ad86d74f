/*
 * Rx action that casts each emitted object to a raw List and hands it to setGifts on the bound
 * LiveGiftPopupView. The element types are not checked at this point.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import java.util.List;

final class LiveGiftPopupListHandler implements Action1 {
    private final LiveGiftPopupView view;

    private LiveGiftPopupListHandler(LiveGiftPopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveGiftPopupView view) {
        return new LiveGiftPopupListHandler(view);
    }

    @Override
    public void call(Object object) {
        List gifts = (List) object;
        this.view.setGifts(gifts);
    }
}
