package com.misanix.weipaipro.Module.Live.presenter;

import io.realm.ab;

final class RealmResultsFirstFunc implements e.c.d_2 {

    /**
     * Stateless, so one shared INSTANCE serves every chain.
     */
    private static final RealmResultsFirstFunc INSTANCE = new RealmResultsFirstFunc();

    private RealmResultsFirstFunc() {
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((ab) o).c();
    }
}
