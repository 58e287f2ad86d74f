/*
 * Adapts an RxJava error callback: it keeps the progress dialog given at creation and hands it,
 * with each failure it receives, to MineAccountFragment$1$1.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


final class MineAccountFailureCallback implements Action1 {
    private final ProgressDialog progressDialog;

    private MineAccountFailureCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new MineAccountFailureCallback(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        // The cast throws ClassCastException if the emitted value is not a Throwable.
        MineAccountFragment$1$1.access$4400(this.progressDialog, (Throwable) throwable);
    }
}
