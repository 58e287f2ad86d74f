/*
 * Keeps a ProgressDialog and, for each stream error, calls the static UserEditFragment.access$5800
 * with the dialog and the Throwable.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class UserEditErrorConsumer implements Action1 {
    /**
     * The dialog is fixed at creation, so every error this instance handles refers to the same
     * dialog.
     */
    private final ProgressDialog dialog;

    private UserEditErrorConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new UserEditErrorConsumer(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        UserEditFragment.access$5800(this.dialog, (Throwable) throwable);
    }
}
