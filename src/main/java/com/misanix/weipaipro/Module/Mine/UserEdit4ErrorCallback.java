/*
 * Error handler that hands the progress dialog captured at creation and the received Throwable to
 * UserEditFragment$4.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


final class UserEdit4ErrorCallback implements Action1 {
    private final ProgressDialog progressDialog;

    private UserEdit4ErrorCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new UserEdit4ErrorCallback(progressDialog);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable fails the cast with ClassCastException.
        UserEditFragment$4.access$4400(this.progressDialog, (Throwable) throwable);
    }
}
