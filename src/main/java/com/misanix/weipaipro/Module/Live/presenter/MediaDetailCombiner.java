package com.misanix.weipaipro.Module.Live.presenter;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.LiveApi;

final class MediaDetailCombiner implements e.c.e_2 {
    private final LiveMediaQueryPresenter presenter;

    private MediaDetailCombiner(LiveMediaQueryPresenter presenter) {

        this.presenter = presenter;
    }

    public static e.c.e_2 create(LiveMediaQueryPresenter presenter) {
        return new MediaDetailCombiner(presenter);
    }

    @Override
    public Object a(Object detail, Object media) {
        return presenter.mergeMediaDetail((LiveApi.LiveDetail) detail, (Media) media);
    }
}
