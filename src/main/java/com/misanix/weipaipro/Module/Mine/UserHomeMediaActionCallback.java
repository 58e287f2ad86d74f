package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

/**
 * Carries the Media and dialog chosen when the action started, so onActionSuccess can pair them
 * with the JSON reply.
 */
final class UserHomeMediaActionCallback implements Action1 {
    private final UserHomeFragment$3 arg$1;
    private final Media arg$2;
    private final ProgressDialog arg$3;

    private UserHomeMediaActionCallback(UserHomeFragment$3 anonymousClass3, Media media, ProgressDialog progressDialog) {
        this.arg$1 = anonymousClass3;
        this.arg$2 = media;
        this.arg$3 = progressDialog;
    }

    public static Action1 create(UserHomeFragment$3 anonymousClass3, Media media, ProgressDialog progressDialog) {
        return new UserHomeMediaActionCallback(anonymousClass3, media, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // The order is media, dialog, reply. A reply that is not a JSONObject throws
        // ClassCastException.
        this.arg$1.onActionSuccess(this.arg$2, this.arg$3, (JSONObject) obj);
    }
}
