package com.misanix.weipaipro.Module.Attention;

import e.c.b_2;

final class PictureRefreshCallback implements b_2 {

    private final PictureDetailFragment$1 fragment;

    private PictureRefreshCallback(PictureDetailFragment$1 fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(PictureDetailFragment$1 fragment) {
        return new PictureRefreshCallback(fragment);
    }

    @java.lang.Override
    public void call(Object value) {
        // Passes the value through uncast; holds the PictureDetailFragment$1 instance for as long
        // as the callback lives.
        fragment.onCommentPosted(value);
    }
}
