package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.ab;
import io.realm.ad;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds the "关注" channel results and the page position for follow-feed loads.
 */
public class AttentionFeedModel extends BaseRealmHolder {

    public e.d_2<ab<Channel>> channels;
    /**
     * Starts at 0 and changes only through values emitted in toggleFollow.
     */
    private int pageIndex = 0;

    public AttentionFeedModel() {
        this.channels = getRealm().a(Channel.class)
                .a("title", "关注")
                .b("id", ad.ASCENDING)
                .e()
                .b(ChannelListMapper.getInstance());
    }

    /**
     * true reloads from the first page. false loads at the stored pageIndex.
     */
    public e.d_2<Boolean> toggleFollow(Boolean following) {
        e.d_2<Integer> action;
        if (following) {
            action = FeedRepository.loadFollowing();
        } else {
            action = FeedRepository.loadFollowingPage(pageIndex);
        }

        // The emitted integer is stored as pageIndex before PositiveCountFilter runs, so a 0 still
        // overwrites it.
        return action
                .a(PageIndexUpdater.create(this))
                .d(PositiveCountFilter.getInstance())
                .a(AndroidSchedulers.mainThread());
    }

    void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
