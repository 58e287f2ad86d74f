package com.misanix.weipaipro.Module.Attention;

import e.c.b_2;

final class PictureErrorCallback implements b_2 {

    private final PictureDetailFragment fragment;

    private PictureErrorCallback(PictureDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(PictureDetailFragment fragment) {
        return new PictureErrorCallback(fragment);
    }

    @java.lang.Override
    public void call(Object error) {
        // Casts to Throwable; a value of another type throws ClassCastException instead of
        // reaching onLoadError.
        fragment.onLoadError((Throwable) error);
    }
}
