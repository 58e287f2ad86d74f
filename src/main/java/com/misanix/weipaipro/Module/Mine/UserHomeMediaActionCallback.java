/*
 * Success handler that binds a Media item and a progress dialog at creation and passes them, with
 * the emitted JSONObject, to UserHomeMediaDeleteHandler.onActionSuccess.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.View.ProgressDialog;


import org.json.JSONObject;
import rx.functions.Action1;

final class UserHomeMediaActionCallback implements Action1 {
    private final UserHomeMediaDeleteHandler owner;
    /**
     * The Media value given to create, sent unchanged to onActionSuccess with no null check.
     */
    private final Media media;
    private final ProgressDialog progressDialog;

    private UserHomeMediaActionCallback(UserHomeMediaDeleteHandler owner, Media media, ProgressDialog progressDialog) {
        this.owner = owner;
        this.media = media;
        this.progressDialog = progressDialog;
    }

    public static Action1 create(UserHomeMediaDeleteHandler owner, Media media, ProgressDialog progressDialog) {
        return new UserHomeMediaActionCallback(owner, media, progressDialog);
    }

    @Override
    public void call(Object json) {
        // The arguments go in a fixed order: media, dialog, then the emitted value cast to
        // JSONObject, which throws ClassCastException for other types.
        this.owner.onActionSuccess(this.media, this.progressDialog, (JSONObject) json);
    }
}
