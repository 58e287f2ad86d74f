/*
 * Supplies the favorites list from two parts. A Realm stream gives channels titled "收藏" whose
 * media is liked, sorted by ascending id and emitted only once loaded. loadFavorites fetches the
 * first page on refresh, or otherwise the page after the stored cursor.
 */
package com.misanix.weipaipro.Module.Mine.model;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.RealmResults;
import io.realm.Sort;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class CollectionModel extends BaseRealmHolder {
    public final Observable<RealmResults<Channel>> channels;

    // Mutable state
    private int cursor = 0;

    public CollectionModel() {
        channels = (Observable) getRealm().where(Channel.class)
                .equalTo("title", "收藏")
                .equalTo("media.isLike", true)
                .findAllSorted("id", Sort.ASCENDING).asObservable()
                .filter(rs -> rs.isLoaded());
    }

    public Observable<Boolean> loadFavorites(Boolean refresh) {
        // The new cursor is stored before mapping, so the next non-refresh call continues from it;
        // a cursor of zero or less yields false.
        Observable<Integer> ob = refresh ? FeedRepository.loadFavorites() : FeedRepository.loadFavoritesPage(cursor);
            return ob
                    .doOnNext(nextCursor -> setCursor(nextCursor))
                    .map(cursor -> cursor > 0)
                    .observeOn(AndroidSchedulers.mainThread());
    }

    void setCursor(Integer nextCursor) {
        cursor = nextCursor;
    }
}
