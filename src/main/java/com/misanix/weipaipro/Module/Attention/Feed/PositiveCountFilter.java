/*
 * Stateless singleton that maps an integer to true when it is greater than zero. Zero and negative
 * values give false.
 */
package com.misanix.weipaipro.Module.Attention.Feed;

import rx.functions.Func1;

final class PositiveCountFilter implements Func1<Integer, Boolean> {

    public static Func1<Integer, Boolean> getInstance() {
        return INSTANCE;
    }

    private static final PositiveCountFilter INSTANCE = new PositiveCountFilter();

    private PositiveCountFilter() {
    }

    @Override
    public Boolean call(Integer pageCount) {
        // A null argument would throw NullPointerException when unboxed.
        return pageCount > 0;
    }
}
