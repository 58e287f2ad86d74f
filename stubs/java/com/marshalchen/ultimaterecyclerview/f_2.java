// Stand-in for UltimateRecyclerView's second view-holder base (shrunken f_2), over
// UltimateRecyclerviewViewHolder.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

public class f_2 extends UltimateRecyclerviewViewHolder {
    public f_2(View itemView) {
        super(itemView);
    }
}
