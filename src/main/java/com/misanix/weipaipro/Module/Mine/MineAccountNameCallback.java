/*
 * Receives a name string from an RxJava stream and forwards it to onResult on the owning
 * MineAccountFragment$1$1 instance, together with the progress dialog captured at creation.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


final class MineAccountNameCallback implements Action1 {
    private final MineAccountFragment$1$1 owner;
    private final ProgressDialog progressDialog;

    private MineAccountNameCallback(MineAccountFragment$1$1 owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    public static Action1 create(MineAccountFragment$1$1 owner, ProgressDialog progressDialog) {
        return new MineAccountNameCallback(owner, progressDialog);
    }

    @Override
    public void call(Object name) {
        // Any non-String value fails the cast with ClassCastException before onResult runs.
        this.owner.onResult(this.progressDialog, (String) name);
    }
}
