/*
 * Success handler that carries an index, a text and a progress dialog from creation time and
 * passes them, with the emitted JSONObject, to UserEditFragment$2.onSaveSuccess.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

final class UserEdit2SaveCallback implements Action1 {
    private final UserEditFragment$2 owner;
    /**
     * Stored exactly as given, with no range check here.
     */
    private final int index;
    private final String text;
    private final ProgressDialog progressDialog;

    private UserEdit2SaveCallback(UserEditFragment$2 owner, int index, String text, ProgressDialog progressDialog) {
        this.owner = owner;
        this.index = index;
        this.text = text;
        this.progressDialog = progressDialog;
    }

    public static Action1 create(UserEditFragment$2 owner, int index, String text, ProgressDialog progressDialog) {
        return new UserEdit2SaveCallback(owner, index, text, progressDialog);
    }

    @Override
    public void call(Object json) {
        // The arguments go in a fixed order: index, text, dialog, then the value cast to
        // JSONObject, which throws ClassCastException for other types.
        this.owner.onSaveSuccess(this.index, this.text, this.progressDialog, (JSONObject) json);
    }
}
