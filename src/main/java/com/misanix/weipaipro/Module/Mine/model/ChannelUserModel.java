/*
 * Backs a user's personal page with two Realm-backed streams and a network pager. One stream gives
 * the owner's personal channel: its title is "个人" plus the owner id, it is sorted by id, and it
 * emits only once loaded. The other stream gives the owner's User row. loadPage pulls feed pages
 * from the network: a refresh first requests the profile and then the first feed page, while later
 * calls resume from the stored cursor. Each returned cursor is saved and mapped to true while it
 * is positive, meaning more pages remain.
 */
package com.misanix.weipaipro.Module.Mine.model;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.RealmResults;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ChannelUserModel extends BaseRealmHolder{
    public final String ownerId;
    // Output;
    public final Observable<RealmResults<Channel>> channels;
    public final Observable<User> userInfo;

    // Mutable state
    private int cursor = 0;

    public ChannelUserModel(String ownerId) {
        this.ownerId = ownerId;

        channels = (Observable) getRealm().where(Channel.class)
                .equalTo("title", "个人" + ownerId)
                .findAllSorted("id").asObservable()
                .filter(rs -> rs.isLoaded());

        // Asynchronous query; unloaded or empty results are dropped, so nothing is emitted until a
        // User with this id exists, and then only the first match is passed on.
        userInfo = getRealm().where(User.class)
                .equalTo("id", ownerId)
                .findAllAsync().asObservable()
                .filter(rs -> rs.isLoaded())
                .filter(rs -> rs.size() > 0)
                .map(rs -> rs.first());
    }

    Observable<Integer> fetchOwnerInfo(JSONObject result) {
        return FeedRepository.loadPersonalFeeds(ownerId);
    }

    public Observable<Boolean> loadPage(boolean isRefresh) {
        Observable<Integer> ob = isRefresh ?
                UserApi2.getUserProfile(ownerId).flatMap(js -> fetchOwnerInfo(js)) : FeedRepository.loadPersonalFeedsPage(ownerId, cursor);
        return ob
                .doOnNext(nextCursor -> setCursor(nextCursor))
                .map(cursor -> cursor > 0)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs in doOnNext before the map, so the cursor is already updated when the subscriber sees
     * the boolean.
     */
    void setCursor(Integer nextCursor) {
        cursor = nextCursor;
    }
}
