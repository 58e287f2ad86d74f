package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.Module.Square.Adapter.HotVideoAdapter;

import java.util.List;

/**
 * The first cast needs an io.realm.ab and the second a List; failing either throws
 * ClassCastException before setData.
 */
final class HotVideoAdapterDataSetter implements e.c.b_2 {

    private final HotVideoAdapter adapter;

    private HotVideoAdapterDataSetter(HotVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static e.c.b_2 create(HotVideoAdapter adapter) {
        return new HotVideoAdapterDataSetter(adapter);
    }

    @Override
    public void call(Object data) {
        adapter.setData((List)(io.realm.ab)data);
    }
}
