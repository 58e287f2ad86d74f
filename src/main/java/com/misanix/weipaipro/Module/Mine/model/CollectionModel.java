package com.misanix.weipaipro.Module.Mine.model;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.RealmResults;
import io.realm.Sort;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Favourited channels from Realm, sorted by ascending id, plus server paging driven by a cursor.
 */
public class CollectionModel extends BaseRealmHolder {
    public final e.d_2<RealmResults<Channel>> channels;

    // Mutable state
    private int cursor = 0;

    public CollectionModel() {
        channels = getRealm().a(Channel.class)
                .a("title", "收藏")
                .a("media.isLike", true)
                .b("id", Sort.ASCENDING).e()
                .b(rs -> rs.c());
    }

    /**
     * A refresh starts from the first page. Otherwise it continues from the saved cursor. Emits
     * whether the new cursor is above zero.
     */
    public e.d_2<Boolean> loadFavorites(Boolean refresh) {
        e.d_2<Integer> ob = refresh ? FeedRepository.createPayApi() : FeedRepository.loadFavoritesPage(cursor);
            return ob
                    .a(nextCursor -> setCursor(nextCursor))
                    .d(cursor -> cursor > 0)
                    .a(AndroidSchedulers.mainThread());
    }

    void setCursor(Integer nextCursor) {
        cursor = nextCursor;
    }
}
