/*
 * Action tied to one PictureDetailHeader that forwards each boolean from the like request to the
 * header's updateLikeState, which stores it in Realm and redraws the counts.
 */
package com.misanix.weipaipro.Module.Attention.View;

import rx.functions.Action1;

final class LikeStateAction implements Action1<Boolean> {

    private final PictureDetailHeader header;

    private LikeStateAction(PictureDetailHeader header) {
        this.header = header;
    }

    public static Action1<Boolean> create(PictureDetailHeader header) {
        return new LikeStateAction(header);
    }

    @Override
    public void call(Boolean object) {
        header.updateLikeState(object);
    }
}
