/*
 * Stateless singleton predicate that passes a set of channel results only when it holds at least
 * one row, so that the first-element read that follows cannot fail.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;

import rx.functions.Func1;
import io.realm.RealmResults;

final class NonEmptyFilter implements Func1<RealmResults<Channel>, Boolean> {

    public static Func1<RealmResults<Channel>, Boolean> getInstance() {
        return INSTANCE;
    }

    private static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    private NonEmptyFilter() {
    }

    @Override
    public Boolean call(RealmResults<Channel> channels) {
        return channels.size() > 0;
    }
}
