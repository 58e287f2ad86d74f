package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.Model.Entities.Media;

final class VideoShowMediaAction implements e.c.b_2 {
    private final VideoFragment fragment;

    private VideoShowMediaAction(VideoFragment fragment) {

        this.fragment = fragment;
    }

    public static e.c.b_2 create(VideoFragment fragment) {
        return new VideoShowMediaAction(fragment);
    }

    /**
     * Casts the value to Media and shows it; a different type throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        fragment.showMedia((Media) o);
    }
}
