package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.Module.Square.Adapter.LiveVideoAdapter;

import java.util.List;
import rx.functions.Action1;

/**
 * The first cast needs an io.realm.RealmResults and the second a List; failing either throws
 * ClassCastException before setData.
 */
final class LiveVideoAdapterDataSetter implements Action1 {

    private final LiveVideoAdapter adapter;

    private LiveVideoAdapterDataSetter(LiveVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(LiveVideoAdapter adapter) {
        return new LiveVideoAdapterDataSetter(adapter);
    }

    @Override
    public void call(Object data) {
        adapter.setData((List)(io.realm.RealmResults)data);
    }
}
