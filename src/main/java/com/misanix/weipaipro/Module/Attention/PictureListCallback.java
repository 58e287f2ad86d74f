/*
 * Rx callback that casts each emitted value to a raw List and gives it to the fragment's
 * onCommentsLoaded. A value that is not a List throws ClassCastException here.
 */
package com.misanix.weipaipro.Module.Attention;

import java.util.List;

import rx.functions.Action1;

final class PictureListCallback implements Action1 {

    private final PictureDetailFragment fragment;

    private PictureListCallback(PictureDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PictureDetailFragment fragment) {
        return new PictureListCallback(fragment);
    }

    @java.lang.Override
    public void call(Object result) {
        fragment.onCommentsLoaded((List) result);
    }
}
