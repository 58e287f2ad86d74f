package com.misanix.weipaipro.Module.Attention;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Holds no state, so a single shared instance serves every caller through getInstance.
 */
final class PictureDetailScrollListener implements UltimateRecyclerView.OnLoadMoreListener {

    private static final UltimateRecyclerView.OnLoadMoreListener INSTANCE = new PictureDetailScrollListener();

    private PictureDetailScrollListener() {
    }

    public static UltimateRecyclerView.OnLoadMoreListener getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void loadMore(int first, int second) {
        // Comments come in one list (load-more stays off), so there is no further page to fetch.
    }
}
