/*
 * Rx Func2 passed to combineLatest in LiveMediaQueryPresenter; it casts its two arguments to
 * LiveDetail and Media and returns the presenter's mergeMediaDetail result.
 */
package com.misanix.weipaipro.Module.Live.presenter;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.LiveApi;
import rx.functions.Func2;

final class MediaDetailCombiner implements Func2 {
    private final LiveMediaQueryPresenter presenter;

    private MediaDetailCombiner(LiveMediaQueryPresenter presenter) {

        this.presenter = presenter;
    }

    public static Func2 create(LiveMediaQueryPresenter presenter) {
        return new MediaDetailCombiner(presenter);
    }

    @Override
    public Object call(Object detail, Object media) {
        // The argument order must match the combineLatest sources: the detail stream comes first
        // and the media stream second.
        return presenter.mergeMediaDetail((LiveApi.LiveDetail) detail, (Media) media);
    }
}
