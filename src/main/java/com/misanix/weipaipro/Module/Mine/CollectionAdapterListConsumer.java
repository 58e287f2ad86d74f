/*
 * Adapts an RxJava Action1 callback so that each emitted list replaces the CollectionAdapter's
 * data through setData.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Module.Mine.Adapter.CollectionAdapter;

import java.util.List;
import rx.functions.Action1;

final class CollectionAdapterListConsumer implements Action1 {
    private final CollectionAdapter adapter;

    private CollectionAdapterListConsumer(CollectionAdapter collectionAdapter) {
        this.adapter = collectionAdapter;
    }

    public static Action1 create(CollectionAdapter collectionAdapter) {
        return new CollectionAdapterListConsumer(collectionAdapter);
    }

    @Override
    public void call(Object list) {
        // The raw List cast does not check element types, and a value that is not a List throws
        // ClassCastException here.
        this.adapter.setData((List) list);
    }
}
