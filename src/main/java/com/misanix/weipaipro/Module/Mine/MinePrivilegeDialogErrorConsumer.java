/*
 * Binds a ProgressDialog so that each error from the stream reaches the static
 * MinePrivilegePropsFragment$2.access$5700 together with that dialog.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class MinePrivilegeDialogErrorConsumer implements Action1 {
    private final ProgressDialog dialog;

    private MinePrivilegeDialogErrorConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new MinePrivilegeDialogErrorConsumer(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        // The dialog comes first and the Throwable second, and the dialog is the same object for
        // every call on this instance.
        MinePrivilegePropsFragment$2.access$5700(this.dialog, (Throwable) throwable);
    }
}
