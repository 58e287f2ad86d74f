package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Module.Mine.Adapter.UserVideoListAdapter;

import java.util.List;
import rx.functions.Action1;

/**
 * Hands each loaded result to the adapter's setData.
 */
final class UserVideoListLoadCallback implements Action1 {
    private final UserVideoListAdapter arg$1;

    private UserVideoListLoadCallback(UserVideoListAdapter userVideoListAdapter) {
        this.arg$1 = userVideoListAdapter;
    }

    public static Action1 create(UserVideoListAdapter userVideoListAdapter) {
        return new UserVideoListLoadCallback(userVideoListAdapter);
    }

    @Override
    public void call(Object obj) {
        // The value must be an io.realm.RealmResults that is also a List, or the casts throw
        // ClassCastException.
        this.arg$1.setData((List) (io.realm.RealmResults) obj);
    }
}
