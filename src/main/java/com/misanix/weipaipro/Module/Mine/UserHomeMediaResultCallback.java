package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


/**
 * Carries the Media and dialog captured at creation. The result is passed on without a cast, so a
 * value of any type reaches onActionResult.
 */
final class UserHomeMediaResultCallback implements Action1 {
    private final UserHomeFragment$4 arg$1;
    private final Media arg$2;
    private final ProgressDialog arg$3;

    private UserHomeMediaResultCallback(UserHomeFragment$4 anonymousClass4, Media media, ProgressDialog progressDialog) {
        this.arg$1 = anonymousClass4;
        this.arg$2 = media;
        this.arg$3 = progressDialog;
    }

    public static Action1 create(UserHomeFragment$4 anonymousClass4, Media media, ProgressDialog progressDialog) {
        return new UserHomeMediaResultCallback(anonymousClass4, media, progressDialog);
    }

    @Override
    public void call(Object obj) {
        // Nothing is cast here, so this line cannot throw ClassCastException.
        this.arg$1.onActionResult(this.arg$2, this.arg$3, obj);
    }
}
