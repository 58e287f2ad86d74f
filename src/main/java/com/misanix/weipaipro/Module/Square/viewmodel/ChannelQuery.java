/*
 * Backs one titled channel with a live Realm listing of its Channel rows. loadChannels refreshes
 * or pages media from FeedRepository and keeps the returned cursor for the next call.
 */
package com.misanix.weipaipro.Module.Square.viewmodel;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.RealmResults;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ChannelQuery extends BaseRealmHolder {
    private String title;
    private int cursor = 0;
    private long lastRefreshTime = 0;
    /**
     * Set only on refresh, so load-more requests reuse the mode of the last refresh; it is 0
     * before any refresh.
     */
    private int mode;

    public Observable<RealmResults<Channel>> channels;

    public ChannelQuery(String title) {
        this.title = title;
        channels = getRealm().where(Channel.class)
                .equalTo("title", title)
                .findAllSorted("id")
                .asObservable().filter(RealmResults<Channel>::isLoaded);
    }

    // true when the last refresh happened more than 15 minutes ago
    private boolean isStale() {
        return System.currentTimeMillis() - lastRefreshTime > 900000L;
    }

    public Observable<Boolean> loadChannels(boolean refresh) {
        Observable<Integer> response;
        // The first refresh always gets mode 0 because lastRefreshTime starts at 0; a second
        // refresh five minutes later gets mode 1.
        if (refresh) mode = isStale() ? 0 : 1;

        if (refresh) {
            response = FeedRepository.loadChannelMediaFirstPage(title, mode);
            // Stamped when the request is built, not when it completes.
            lastRefreshTime = System.currentTimeMillis();
        } else {
            // past the last page (cursor 0) there is nothing more to ask for
            response = cursor > 0 ? FeedRepository.loadChannelMedia(title, cursor, mode) : Observable.just(0);
        }
        // The cursor is stored before map turns it into the has-more flag: 40 gives true, 0 gives
        // false.
        return response
                .doOnNext(this::setCursor)
                .map(x -> x > 0)
                .observeOn(AndroidSchedulers.mainThread());
    }

    void setCursor(Integer value) {
        cursor = value;
    }

}
