/*
 * Stateless singleton predicate that passes a set of channel results only once its query has
 * finished. AttentionFeedModel uses it to filter its channel stream.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;

import rx.functions.Func1;
import io.realm.RealmResults;

// Lets only loaded results through.
final class ChannelListMapper implements Func1<RealmResults<Channel>, Boolean> {

    public static Func1<RealmResults<Channel>, Boolean> getInstance() {
        return INSTANCE;
    }

    private static final ChannelListMapper INSTANCE = new ChannelListMapper();

    private ChannelListMapper() {
    }

    @Override
    public Boolean call(RealmResults<Channel> channels) {
        return channels.isLoaded();
    }
}
