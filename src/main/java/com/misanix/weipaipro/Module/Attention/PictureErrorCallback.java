/*
 * Rx callback that casts the value it receives to Throwable and passes it to the fragment's
 * onLoadError. A value of any other type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class PictureErrorCallback implements Action1 {

    private final PictureDetailFragment fragment;

    private PictureErrorCallback(PictureDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PictureDetailFragment fragment) {
        return new PictureErrorCallback(fragment);
    }

    @java.lang.Override
    public void call(Object error) {
        fragment.onLoadError((Throwable) error);
    }
}
