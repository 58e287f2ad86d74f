package com.misanix.weipaipro.Module.Live.presenter;

import io.realm.ab;

final class RealmResultsNonEmptyFunc implements e.c.d_2 {

    private static final RealmResultsNonEmptyFunc INSTANCE = new RealmResultsNonEmptyFunc();

    private RealmResultsNonEmptyFunc() {
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // True only for a non-empty input; an empty one yields false, not an exception.
        return ((ab) o).size() > 0;
    }
}
