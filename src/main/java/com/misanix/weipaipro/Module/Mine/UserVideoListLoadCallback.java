package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Module.Mine.Adapter.UserVideoListAdapter;

import java.util.List;
import rx.functions.Action1;

/**
 * Hands each loaded result to the adapter's setData.
 */
final class UserVideoListLoadCallback implements Action1 {
    private final UserVideoListAdapter userVideoListAdapter;

    private UserVideoListLoadCallback(UserVideoListAdapter userVideoListAdapter) {
        this.userVideoListAdapter = userVideoListAdapter;
    }

    public static Action1 create(UserVideoListAdapter userVideoListAdapter) {
        return new UserVideoListLoadCallback(userVideoListAdapter);
    }

    @Override
    public void call(Object results) {
        // The value must be an io.realm.RealmResults that is also a List, or the casts throw
        // ClassCastException.
        this.userVideoListAdapter.setData((List) (io.realm.RealmResults) results);
    }
}
