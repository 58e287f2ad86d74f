package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;

/**
 * A second Throwable route using the same dialog. It ends in access$4400 rather than access$5700.
 */
final class MinePrivilegeDialogFailureConsumer implements e.c.b_2 {
    private final ProgressDialog dialog;

    private MinePrivilegeDialogFailureConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static e.c.b_2 create(ProgressDialog progressDialog) {
        return new MinePrivilegeDialogFailureConsumer(progressDialog);
    }

    @Override
    public void call(Object obj) {
        MinePrivilegePropsFragment$2.access$4400(this.dialog, (Throwable) obj);
    }
}
