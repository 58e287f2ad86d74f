/*
 * Stateless Rx filter predicate, shared as one instance, that lets a RealmResults through only
 * when it holds at least one row.
 */
package com.misanix.weipaipro.Module.Live.presenter;

import io.realm.RealmResults;
import rx.functions.Func1;

final class RealmResultsNonEmptyFunc implements Func1 {

    private static final RealmResultsNonEmptyFunc INSTANCE = new RealmResultsNonEmptyFunc();

    private RealmResultsNonEmptyFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object results) {
        return ((RealmResults) results).size() > 0;
    }
}
