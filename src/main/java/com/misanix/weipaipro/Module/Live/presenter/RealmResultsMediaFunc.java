/*
 * Stateless Rx mapping function, shared as one instance, that turns a RealmResults into its first
 * element cast to Media.
 */
package com.misanix.weipaipro.Module.Live.presenter;

import com.misanix.weipaipro.Model.Entities.Media;

import io.realm.RealmResults;
import rx.functions.Func1;

final class RealmResultsMediaFunc implements Func1 {

    private static final RealmResultsMediaFunc INSTANCE = new RealmResultsMediaFunc();

    private RealmResultsMediaFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object results) {
        // Requires a non-empty result; the non-empty filter runs before this step in
        // LiveMediaQueryPresenter.
        return (Media) ((RealmResults) results).first();
    }
}
