package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

/**
 * Keeps the text and dialog captured when the save started and passes them, with the JSON reply,
 * to onSaveSuccess.
 */
final class UserEdit3SaveCallback implements Action1 {
    private final UserEditFragment$3 arg$1;
    private final String arg$2;
    private final ProgressDialog arg$3;

    private UserEdit3SaveCallback(UserEditFragment$3 anonymousClass3, String str, ProgressDialog progressDialog) {
        this.arg$1 = anonymousClass3;
        this.arg$2 = str;
        this.arg$3 = progressDialog;
    }

    public static Action1 create(UserEditFragment$3 anonymousClass3, String str, ProgressDialog progressDialog) {
        return new UserEdit3SaveCallback(anonymousClass3, str, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // The order is text, dialog, reply. A value that is not a JSONObject throws
        // ClassCastException.
        this.arg$1.onSaveSuccess(this.arg$2, this.arg$3, (JSONObject) obj);
    }
}
