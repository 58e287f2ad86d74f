package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


/**
 * Carries the dialog captured when the request was made and passes it, with the String result, to
 * onResult.
 */
final class MineAccountNameCallback implements Action1 {
    private final MineAccountFragment$1$1 arg$1;
    private final ProgressDialog arg$2;

    private MineAccountNameCallback(MineAccountFragment$1$1 anonymousClass1, ProgressDialog progressDialog) {
        this.arg$1 = anonymousClass1;
        this.arg$2 = progressDialog;
    }

    public static Action1 create(MineAccountFragment$1$1 anonymousClass1, ProgressDialog progressDialog) {
        return new MineAccountNameCallback(anonymousClass1, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a String throws ClassCastException before onResult runs.
        this.arg$1.onResult(this.arg$2, (String) obj);
    }
}
