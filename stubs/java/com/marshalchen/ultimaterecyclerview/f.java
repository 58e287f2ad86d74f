// Stand-in for UltimateRecyclerView's UltimateRecyclerviewViewHolder under its shrunken name f
// (y() = the item view's Context).
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class f extends RecyclerView.ViewHolder {
    public f(View itemView) {
        super(itemView);
    }

    public Context y() {
        return itemView.getContext();
    }
}
