/*
 * Success handler that keeps a text and a progress dialog from creation time and passes them, with
 * the emitted JSONObject, to UserEditFragment$3.onSaveSuccess.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

final class UserEdit3SaveCallback implements Action1 {
    private final UserEditFragment$3 owner;
    /**
     * Captured when create is called, so later reassignment of the caller's variable is not seen
     * here.
     */
    private final String text;
    private final ProgressDialog progressDialog;

    private UserEdit3SaveCallback(UserEditFragment$3 owner, String text, ProgressDialog progressDialog) {
        this.owner = owner;
        this.text = text;
        this.progressDialog = progressDialog;
    }

    public static Action1 create(UserEditFragment$3 owner, String text, ProgressDialog progressDialog) {
        return new UserEdit3SaveCallback(owner, text, progressDialog);
    }

    @Override
    public void call(Object json) {
        // A value that is not a JSONObject throws ClassCastException.
        this.owner.onSaveSuccess(this.text, this.progressDialog, (JSONObject) json);
    }
}
