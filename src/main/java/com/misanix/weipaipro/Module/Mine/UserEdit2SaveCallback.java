package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

/**
 * Holds the index, text and dialog captured when the save starts, so onSaveSuccess gets them with
 * the reply.
 */
final class UserEdit2SaveCallback implements Action1 {
    private final UserEditFragment$2 arg$1;
    private final int arg$2;
    private final String arg$3;
    private final ProgressDialog arg$4;

    private UserEdit2SaveCallback(UserEditFragment$2 anonymousClass2, int i, String str, ProgressDialog progressDialog) {
        this.arg$1 = anonymousClass2;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = progressDialog;
    }

    public static Action1 create(UserEditFragment$2 anonymousClass2, int i, String str, ProgressDialog progressDialog) {
        return new UserEdit2SaveCallback(anonymousClass2, i, str, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a JSONObject throws ClassCastException here; null passes through
        // unchanged.
        this.arg$1.onSaveSuccess(this.arg$2, this.arg$3, this.arg$4, (JSONObject) obj);
    }
}
