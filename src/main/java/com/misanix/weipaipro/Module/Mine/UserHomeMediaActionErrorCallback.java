package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


/**
 * Forwards an action failure and the captured dialog to the static helper on UserHomeMediaDeleteHandler.
 * The value must be a Throwable.
 */
final class UserHomeMediaActionErrorCallback implements Action1 {
    private final ProgressDialog progressDialog;

    private UserHomeMediaActionErrorCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new UserHomeMediaActionErrorCallback(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        UserHomeMediaDeleteHandler.showDeleteError(this.progressDialog, (Throwable) throwable);
    }
}
