package com.misanix.weipaipro.Module.Attention.Feed;

import e.c.d_2;

/**
 * Example: 3 gives true, while 0 or -1 gives false. A null count throws when it is unboxed.
 */
final class PositiveCountFilter implements d_2<Integer, Boolean> {

    public static d_2<Integer, Boolean> getInstance() {
        return INSTANCE;
    }

    private static final PositiveCountFilter INSTANCE = new PositiveCountFilter();

    private PositiveCountFilter() {
    }

    @Override
    public Boolean call(Integer pageCount) {
        return pageCount > 0;
    }
}
