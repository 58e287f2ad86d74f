package com.misanix.weipaipro.Module.Attention.Feed;

import com.misanix.weipaipro.Model.Entities.Channel;

import rx.functions.Func1;
import io.realm.ab;

// Lets only loaded results through.
final class RealmCopyMapper implements Func1<ab<Channel>, Boolean> {

    public static Func1<ab<Channel>, Boolean> getInstance() {
        return INSTANCE;
    }

    private static final RealmCopyMapper INSTANCE = new RealmCopyMapper();

    private RealmCopyMapper() {
    }

    @Override
    public Boolean call(ab<Channel> abChannels) {
        return abChannels.c();
    }
}
