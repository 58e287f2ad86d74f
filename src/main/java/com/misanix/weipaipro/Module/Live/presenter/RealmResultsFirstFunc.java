/*
 * Stateless Rx filter predicate, shared as one instance, that lets a RealmResults through only
 * when isLoaded returns true.
 */
package com.misanix.weipaipro.Module.Live.presenter;

import io.realm.RealmResults;
import rx.functions.Func1;

final class RealmResultsFirstFunc implements Func1 {

    private static final RealmResultsFirstFunc INSTANCE = new RealmResultsFirstFunc();

    private RealmResultsFirstFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object results) {
        return ((RealmResults) results).isLoaded();
    }
}
