/*
 * Error handler that passes the captured progress dialog and the emitted error to
 * UserHomeFragment$4.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


final class UserHomeMediaResultErrorCallback implements Action1 {
    private final ProgressDialog progressDialog;

    private UserHomeMediaResultErrorCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new UserHomeMediaResultErrorCallback(progressDialog);
    }

    @Override
    public void call(Object error) {
        // The error is forwarded as Object with no cast, so this class accepts a value of any
        // type.
        UserHomeFragment$4.access$4400(this.progressDialog, error);
    }
}
