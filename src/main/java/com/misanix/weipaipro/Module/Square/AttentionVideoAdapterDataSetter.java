package com.misanix.weipaipro.Module.Square;

import com.misanix.weipaipro.Module.Attention.Adapter.AttentionVideoAdapter;

import java.util.List;
import rx.functions.Action1;

/**
 * The first cast needs an io.realm.RealmResults and the second a List; failing either throws
 * ClassCastException before the adapter's setData.
 */
final class AttentionVideoAdapterDataSetter implements Action1 {

    private final AttentionVideoAdapter adapter;

    private AttentionVideoAdapterDataSetter(AttentionVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(AttentionVideoAdapter adapter) {
        return new AttentionVideoAdapterDataSetter(adapter);
    }

    @Override
    public void call(Object data) {
        adapter.setData((List)(io.realm.RealmResults)data);
    }
}
