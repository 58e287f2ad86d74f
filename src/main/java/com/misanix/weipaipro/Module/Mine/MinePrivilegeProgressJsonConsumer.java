/*
 * Stores a ProgressDialog and, for each emitted JSONObject, calls the static
 * MinePrivilegePropsFragment$2.access$5200 with that dialog and the JSON.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;

import org.json.JSONObject;
import rx.functions.Action1;

final class MinePrivilegeProgressJsonConsumer implements Action1 {
    private final ProgressDialog dialog;

    private MinePrivilegeProgressJsonConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static Action1 create(ProgressDialog progressDialog) {
        return new MinePrivilegeProgressJsonConsumer(progressDialog);
    }

    @Override
    public void call(Object json) {
        // The dialog comes before the JSON argument, and an item that is not a JSONObject fails
        // the cast first.
        MinePrivilegePropsFragment$2.access$5200(this.dialog, (JSONObject) json);
    }
}
