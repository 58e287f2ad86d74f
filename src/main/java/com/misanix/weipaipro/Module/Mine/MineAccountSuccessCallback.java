/*
 * Success handler that carries the progress dialog given at creation and passes it, with the
 * emitted JSONObject, to MineAccountFragment$1$1.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

final class MineAccountSuccessCallback implements Action1 {
    private final ProgressDialog progressDialog;

    private MineAccountSuccessCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new MineAccountSuccessCallback(progressDialog);
    }

    @Override
    public void call(Object json) {
        // A value that is not a JSONObject fails the cast with ClassCastException.
        MineAccountFragment$1$1.access$5200(this.progressDialog, (JSONObject) json);
    }
}
