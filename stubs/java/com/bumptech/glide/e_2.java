// Stand-in for Glide 3's Glide under its second shrunken name com.bumptech.glide.e_2 (b = with).
package com.bumptech.glide;

import android.content.Context;

public class e_2 {
    private e_2() {}

    public static g_2.Manager b(Context context) {
        return g_2.b(context);
    }
}
