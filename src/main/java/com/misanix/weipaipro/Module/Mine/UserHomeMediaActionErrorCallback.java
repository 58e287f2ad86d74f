package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


/**
 * Forwards an action failure and the captured dialog to the static helper on UserHomeFragment$3.
 * The value must be a Throwable.
 */
final class UserHomeMediaActionErrorCallback implements Action1 {
    private final ProgressDialog arg$1;

    private UserHomeMediaActionErrorCallback(ProgressDialog progressDialog) {
        this.arg$1 = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new UserHomeMediaActionErrorCallback(progressDialog);
    }

    @Override
    public void call(Object obj) {
        UserHomeFragment$3.access$4400(this.arg$1, (Throwable) obj);
    }
}
