package com.misanix.weipaipro.Module.Live.presenter;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.base.BaseRealmHolder;

public class LiveMediaQueryPresenter extends BaseRealmHolder {

    public LiveApi.LiveDetail detail;
    public final String mediaId;
    public final e.d_2<Media> mediaObservable;
    public final e.d_2<LiveApi.LiveDetail> detailObservable;

    public LiveMediaQueryPresenter(String id) {
        mediaId = id;

        mediaObservable = getRealm().a(Media.class).a("id", id).b().e()
                .b(RealmResultsFirstFunc.getInstance())
                .b(RealmResultsNonEmptyFunc.getInstance())
                .d(RealmResultsMediaFunc.getInstance());

        // The combiner is given this presenter, so every pairing of a fetched detail with a Media
        // goes through mergeMediaDetail.
        detailObservable = e.d_2.a(LiveApi.fetchLiveDetail(id), mediaObservable.c(1), MediaDetailCombiner.create(this));
    }

    /**
     * Sets detail.media and copies detail.followStatus onto the media's user; that write is
     * skipped when the user is null. The merged detail is also kept in the public field.
     */
    LiveApi.LiveDetail mergeMediaDetail(LiveApi.LiveDetail detail, Media media) {
        detail.media = media;
        if (media.realmGet$user() != null) {
            getRealm().b();
            media.realmGet$user().realmSet$followStatus(detail.followStatus);
            getRealm().c();
        }
        this.detail = detail;
        return detail;
    }
}
