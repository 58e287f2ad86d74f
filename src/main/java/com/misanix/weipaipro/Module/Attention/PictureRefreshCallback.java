/*
 * Rx callback that passes each value it receives, unchanged, to onCommentPosted on the
 * PictureDetailFragment$1 object given to create.
 */
package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class PictureRefreshCallback implements Action1 {

    private final PictureDetailFragment$1 fragment;

    private PictureRefreshCallback(PictureDetailFragment$1 fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PictureDetailFragment$1 fragment) {
        return new PictureRefreshCallback(fragment);
    }

    @java.lang.Override
    public void call(Object value) {
        fragment.onCommentPosted(value);
    }
}
