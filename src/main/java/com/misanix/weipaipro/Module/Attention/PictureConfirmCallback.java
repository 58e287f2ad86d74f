/*
 * Rx callback that forwards each value it receives, together with the dialog given to create, to
 * onCommentDeleted on the PictureDetailFragment$3 object it holds. The constructor is private, so
 * create is the only way to build one.
 */
package com.misanix.weipaipro.Module.Attention;

import android.content.DialogInterface;

import rx.functions.Action1;

final class PictureConfirmCallback implements Action1 {

    private final PictureDetailFragment$3 fragment;
    private final DialogInterface dialog;

    private PictureConfirmCallback(PictureDetailFragment$3 fragment, DialogInterface dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(PictureDetailFragment$3 fragment, DialogInterface dialog) {
        return new PictureConfirmCallback(fragment, dialog);
    }

    @java.lang.Override
    public void call(Object value) {
        fragment.onCommentDeleted(dialog, value);
    }
}
