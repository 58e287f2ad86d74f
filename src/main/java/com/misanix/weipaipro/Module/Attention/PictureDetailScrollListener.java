package com.misanix.weipaipro.Module.Attention;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Holds no state, so a single shared instance serves every caller through getInstance.
 */
final class PictureDetailScrollListener implements UltimateRecyclerView.c_2 {

    private static final UltimateRecyclerView.c_2 INSTANCE = new PictureDetailScrollListener();

    private PictureDetailScrollListener() {
    }

    public static UltimateRecyclerView.c_2 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void a(int first, int second) {
        // Comments come in one list (load-more stays off), so there is no further page to fetch.
    }
}
