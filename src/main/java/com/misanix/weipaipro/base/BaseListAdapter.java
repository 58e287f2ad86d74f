/*
 * Base grid adapter over a list: the no-arg constructor starts with an empty ArrayList, and
 * setData swaps in a new backing list and redraws every item.
 */
package com.misanix.weipaipro.base;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<DATA, BINDER extends UltimateRecyclerviewViewHolder>
        extends com.marshalchen.ultimaterecyclerview.UltimateGridLayoutAdapter<DATA, BINDER> {
    public BaseListAdapter() {
        super(new ArrayList<DATA>());
    }

    public BaseListAdapter(List<DATA> dataList) {
        super(dataList);
    }

    public void setData(List<DATA> data) {
        this.source = data;
        notifyDataSetChanged();
    }
}
