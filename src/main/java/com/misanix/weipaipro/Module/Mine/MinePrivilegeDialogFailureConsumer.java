/*
 * Holds a ProgressDialog and passes it, together with each emitted Throwable, to the static
 * MinePrivilegePropsFragment$2.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class MinePrivilegeDialogFailureConsumer implements Action1 {
    /**
     * The dialog is captured by create and never replaced, so one instance always works on the
     * same dialog.
     */
    private final ProgressDialog dialog;

    private MinePrivilegeDialogFailureConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new MinePrivilegeDialogFailureConsumer(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        MinePrivilegePropsFragment$2.access$4400(this.dialog, (Throwable) throwable);
    }
}
