package com.misanix.weipaipro.Module.Attention.View;

import e.c.b_2;

/**
 * Forwards the emitted Boolean to the header. A null value throws inside updateLikeState.
 */
final class LikeStateAction implements b_2<Boolean> {

    private final PictureDetailHeader header;

    private LikeStateAction(PictureDetailHeader header) {
        this.header = header;
    }

    public static b_2<Boolean> create(PictureDetailHeader header) {
        return new LikeStateAction(header);
    }

    @Override
    public void call(Boolean object) {
        header.updateLikeState(object);
    }
}
