/*
 * Rx callback that forwards each value it receives, together with the dialog given to create, to
 * onMediaDeleted on the PictureDetailFragment$2 object it holds. The constructor is private, so
 * create is the only way to build one.
 */
package com.misanix.weipaipro.Module.Attention;

import android.content.DialogInterface;

import rx.functions.Action1;

final class PictureDialogCallback implements Action1 {

    private final PictureDetailFragment$2 fragment;
    private final DialogInterface dialog;

    private PictureDialogCallback(PictureDetailFragment$2 fragment, DialogInterface dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(PictureDetailFragment$2 fragment, DialogInterface dialog) {
        return new PictureDialogCallback(fragment, dialog);
    }

    @java.lang.Override
    public void call(Object value) {
        fragment.onMediaDeleted(dialog, value);
    }
}
