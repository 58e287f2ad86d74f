/*
 * Error handler that pairs the progress dialog captured at creation with the Throwable it receives
 * and hands both to MineAccountFragment$1$1.access$5700.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


final class MineAccountRetryErrorCallback implements Action1 {
    private final ProgressDialog progressDialog;

    /**
     * This class never uses the dialog itself; it only carries it to the handler.
     */
    private MineAccountRetryErrorCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new MineAccountRetryErrorCallback(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        MineAccountFragment$1$1.access$5700(this.progressDialog, (Throwable) throwable);
    }
}
