package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.Module.Square.Adapter.HotVideoAdapter;

import java.util.List;
import rx.functions.Action1;

/**
 * The first cast needs an io.realm.RealmResults and the second a List; failing either throws
 * ClassCastException before setData.
 */
final class HotVideoAdapterDataSetter implements Action1 {

    private final HotVideoAdapter adapter;

    private HotVideoAdapterDataSetter(HotVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(HotVideoAdapter adapter) {
        return new HotVideoAdapterDataSetter(adapter);
    }

    @Override
    public void call(Object data) {
        adapter.setData((List)(io.realm.RealmResults)data);
    }
}
