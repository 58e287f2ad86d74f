package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.Module.Square.Adapter.HotVideoAdapter;

import java.util.List;
import rx.functions.Action1;

/**
 * This has the same casts and target as HotVideoAdapterDataSetter: the value must be an
 * io.realm.RealmResults that is also a List.
 */
final class HotVideoAdapterDataUpdater implements Action1 {

    private final HotVideoAdapter adapter;

    private HotVideoAdapterDataUpdater(HotVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(HotVideoAdapter adapter) {
        return new HotVideoAdapterDataUpdater(adapter);
    }

    @Override
    public void call(Object data) {
        adapter.setData((List)(io.realm.RealmResults)data);
    }
}
