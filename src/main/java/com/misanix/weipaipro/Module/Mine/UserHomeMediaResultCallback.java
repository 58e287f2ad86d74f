/*
 * Success handler that binds a Media item and a progress dialog at creation and forwards them,
 * with the raw emitted value, to UserHomeFragment$4.onActionResult.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;


final class UserHomeMediaResultCallback implements Action1 {
    private final UserHomeFragment$4 owner;
    private final Media media;
    private final ProgressDialog progressDialog;

    private UserHomeMediaResultCallback(UserHomeFragment$4 owner, Media media, ProgressDialog progressDialog) {
        this.owner = owner;
        this.media = media;
        this.progressDialog = progressDialog;
    }

    public static Action1 create(UserHomeFragment$4 owner, Media media, ProgressDialog progressDialog) {
        return new UserHomeMediaResultCallback(owner, media, progressDialog);
    }

    @Override
    public void call(Object result) {
        // Unlike most sibling callbacks, this one passes the result on as Object without a cast,
        // so it does no type check.
        this.owner.onActionResult(this.media, this.progressDialog, result);
    }
}
