package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

/**
 * Keeps the text and dialog fixed at creation and hands them, together with the JSON reply, to
 * onSaveSuccess on UserEditFragment$4.
 */
final class UserEdit4SaveCallback implements Action1 {
    private final UserEditFragment$4 arg$1;
    private final String arg$2;
    private final ProgressDialog arg$3;

    private UserEdit4SaveCallback(UserEditFragment$4 anonymousClass4, String str, ProgressDialog progressDialog) {
        this.arg$1 = anonymousClass4;
        this.arg$2 = str;
        this.arg$3 = progressDialog;
    }

    public static Action1 create(UserEditFragment$4 anonymousClass4, String str, ProgressDialog progressDialog) {
        return new UserEdit4SaveCallback(anonymousClass4, str, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a JSONObject throws ClassCastException at this cast.
        this.arg$1.onSaveSuccess(this.arg$2, this.arg$3, (JSONObject) obj);
    }
}
