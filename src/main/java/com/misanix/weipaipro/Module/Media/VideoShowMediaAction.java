/*
 * Rx success callback that casts each emitted object to Media and passes it to the bound
 * VideoFragment's showMedia; loadMedia subscribes it for every media update.
 */
package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.Model.Entities.Media;
import rx.functions.Action1;

final class VideoShowMediaAction implements Action1 {
    private final VideoFragment fragment;

    private VideoShowMediaAction(VideoFragment fragment) {

        this.fragment = fragment;
    }

    public static Action1 create(VideoFragment fragment) {
        return new VideoShowMediaAction(fragment);
    }

    @Override
    public void call(Object media) {
        fragment.showMedia((Media) media);
    }
}
