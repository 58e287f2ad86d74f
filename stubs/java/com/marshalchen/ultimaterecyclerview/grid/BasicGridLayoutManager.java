// Stand-in for UltimateRecyclerView's BasicGridLayoutManager: a GridLayoutManager whose header and
// load-more footer rows span the whole width.
package com.marshalchen.ultimaterecyclerview.grid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateGridLayoutAdapter;

public class BasicGridLayoutManager extends GridLayoutManager {
    public BasicGridLayoutManager(Context context, final int spanCount, final UltimateGridLayoutAdapter<?, ?> adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) != 0) return spanCount;
                int columns = adapter.getSpanColumns();
                return columns > 0 ? Math.max(1, spanCount / columns) : 1;
            }
        });
    }
}
