/*
 * For each emitted JSONObject, calls the static UserEditFragment.access$5900 with the
 * ProgressDialog stored at creation and the JSON.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;

import org.json.JSONObject;
import rx.functions.Action1;

final class UserEditJsonConsumer implements Action1 {
    private final ProgressDialog dialog;

    private UserEditJsonConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new UserEditJsonConsumer(progressDialog);
    }

    @Override
    public void call(Object json) {
        // The dialog goes first, and an item that is not a JSONObject throws ClassCastException
        // before the call.
        UserEditFragment.access$5900(this.dialog, (JSONObject) json);
    }
}
