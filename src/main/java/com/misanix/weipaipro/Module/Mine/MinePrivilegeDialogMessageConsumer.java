/*
 * Receives String messages from a stream and calls showError on a MinePrivilegePropsFragment$2
 * instance, passing the ProgressDialog fixed at creation together with each message.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class MinePrivilegeDialogMessageConsumer implements Action1 {
    /**
     * Both fields are set together by create, so each call pairs the same enclosing object with
     * the same dialog.
     */
    private final MinePrivilegePropsFragment$2 enclosing;
    private final ProgressDialog dialog;

    private MinePrivilegeDialogMessageConsumer(MinePrivilegePropsFragment$2 enclosing, ProgressDialog progressDialog) {
        this.enclosing = enclosing;
        this.dialog = progressDialog;
    }

    public static Action1 create(MinePrivilegePropsFragment$2 enclosing, ProgressDialog progressDialog) {
        return new MinePrivilegeDialogMessageConsumer(enclosing, progressDialog);
    }

    @Override
    public void call(Object message) {
        // The dialog comes before the message, and an item that is not a String throws
        // ClassCastException before showError runs.
        this.enclosing.showError(this.dialog, (String) message);
    }
}
