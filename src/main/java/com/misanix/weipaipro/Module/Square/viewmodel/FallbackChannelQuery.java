/*
 * Variant of ChannelQuery whose channels2 stream replaces an empty result with the rows of the
 * "预告" channel.
 */
package com.misanix.weipaipro.Module.Square.viewmodel;

import com.misanix.weipaipro.Model.Entities.Channel;

import io.realm.RealmResults;
import rx.Observable;

public class FallbackChannelQuery extends ChannelQuery {
    /**
     * Field initializers run after super(title) returns, so channels is already assigned here.
     */
    public Observable<RealmResults<Channel>> channels2 = channels.map(this::withFallback);

    public FallbackChannelQuery(String title) {
        super(title);
    }

    // falls back to the "预告" channel when the query finds nothing
    RealmResults withFallback(RealmResults x) {
        return x.size() == 0 ? getRealm().where(Channel.class).equalTo("title", "预告").findAllSorted("id") : x;
    }
}
