/*
 * Exposes the followed-channel list as a live Realm stream, plus a request that turns an integer
 * reply from the server into a boolean. toggleFollow picks one of two repository calls. It stores
 * each emitted integer as the model's page index through PageIndexUpdater, maps it to true when it
 * is above zero, and delivers the result on the Android main thread.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.RealmResults;
import io.realm.Sort;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class AttentionFeedModel extends BaseRealmHolder {

    public Observable<RealmResults<Channel>> channels;
    /**
     * Starts at 0, so the first non-following call asks for page 0. Later calls use whatever
     * integer the previous request emitted.
     */
    private int pageIndex = 0;

    public AttentionFeedModel() {
        this.channels = getRealm().where(Channel.class)
                .equalTo("title", "关注")
                .findAllSorted("id", Sort.ASCENDING)
                .asObservable()
                .filter(ChannelListMapper.getInstance());
    }

    public Observable<Boolean> toggleFollow(Boolean following) {
        Observable<Integer> action;
        if (following) {
            action = FeedRepository.loadFollowing();
        } else {
            action = FeedRepository.loadFollowingPage(pageIndex);
        }

        // doOnNext runs before map, so the raw integer (for example 3) is saved as the page index
        // even though subscribers only receive true.
        return action
                .doOnNext(PageIndexUpdater.create(this))
                .map(PositiveCountFilter.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
