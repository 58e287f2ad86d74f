// Stand-in for UltimateRecyclerView's UltimateRecyclerviewViewHolder (published name of f).
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

public class UltimateRecyclerviewViewHolder<T> extends f {
    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}
