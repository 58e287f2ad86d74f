package com.misanix.weipaipro.Module.Live.presenter;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.base.BaseRealmHolder;
import rx.Observable;

/**
 * Joins the locally stored Media row for one id with the live detail fetched from LiveApi.
 * mediaObservable watches the Realm query, lets results through only once loaded and non-empty,
 * and maps them to the first Media. detailObservable combines the API detail with the first such
 * Media through MediaDetailCombiner, which calls back into mergeMediaDetail. That call attaches
 * the media, copies the follow status into the stored user inside a Realm transaction, and keeps
 * the merged detail in the detail field.
 */
public class LiveMediaQueryPresenter extends BaseRealmHolder {

    public LiveApi.LiveDetail detail;
    /**
     * Used by the Media query and the detail request, and never changes after construction.
     */
    public final String mediaId;
    public final Observable<Media> mediaObservable;
    public final Observable<LiveApi.LiveDetail> detailObservable;

    public LiveMediaQueryPresenter(String id) {
        mediaId = id;

        // The loaded filter runs before the size filter, and the size filter keeps first() in the
        // mapping step from running on an empty result.
        mediaObservable = getRealm().where(Media.class).equalTo("id", id).findAll().asObservable()
                .filter(RealmResultsFirstFunc.getInstance())
                .filter(RealmResultsNonEmptyFunc.getInstance())
                .map(RealmResultsMediaFunc.getInstance());

        // take(1) means only the first Media emission is combined; later Realm changes do not emit
        // new details through this stream.
        detailObservable = Observable.combineLatest(LiveApi.fetchLiveDetail(id), mediaObservable.take(1), MediaDetailCombiner.create(this));
    }

    /**
     * Mutates and returns the same detail object; the detail field then holds the latest merge.
     */
    LiveApi.LiveDetail mergeMediaDetail(LiveApi.LiveDetail detail, Media media) {
        detail.media = media;
        // Without a user on the media no transaction is opened and the follow status is only
        // stored on the detail.
        if (media.realmGet$user() != null) {
            getRealm().beginTransaction();
            media.realmGet$user().realmSet$followStatus(detail.followStatus);
            getRealm().commitTransaction();
        }
        this.detail = detail;
        return detail;
    }
}
