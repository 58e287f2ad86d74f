package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Module.Mine.Adapter.CollectionAdapter;

import java.util.List;

/**
 * Each received value goes straight to CollectionAdapter.setData. A non-List throws
 * ClassCastException, and null is passed through.
 */
final class CollectionAdapterListConsumer implements e.c.b_2 {
    private final CollectionAdapter adapter;

    private CollectionAdapterListConsumer(CollectionAdapter collectionAdapter) {
        this.adapter = collectionAdapter;
    }

    public static e.c.b_2 create(CollectionAdapter collectionAdapter) {
        return new CollectionAdapterListConsumer(collectionAdapter);
    }

    @Override
    public void call(Object obj) {
        this.adapter.setData((List) obj);
    }
}
