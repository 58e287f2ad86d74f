/*
 * Stateless singleton that maps a set of channel results to the media of the first channel in it.
 * MediaDetailModel applies it after its emptiness filter.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;

import rx.functions.Func1;
import io.realm.RealmResults;

final class ChannelMediaMapper implements Func1<RealmResults<Channel>, Media> {

    public static Func1<RealmResults<Channel>, Media> getInstance() {
        return INSTANCE;
    }

    private static final ChannelMediaMapper INSTANCE = new ChannelMediaMapper();

    private ChannelMediaMapper() {
    }

    @Override
    public Media call(RealmResults<Channel> channels) {
        // first() throws on an empty result set, so callers must drop empty sets beforehand, as
        // MediaDetailModel does with NonEmptyFilter.
        return ((Channel) channels.first()).realmGet$media();
    }
}
