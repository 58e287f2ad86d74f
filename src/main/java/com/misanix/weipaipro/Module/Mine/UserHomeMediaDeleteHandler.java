/*
 * Handles the two outcomes of deleting a media item from UserHomeFragment. On failure it dismisses
 * the progress dialog and toasts the error message; on success it dismisses the dialog, toasts a
 * fixed text and refreshes the fragment.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONObject;

/**
 * Result of deleting one of the account's media from its home page.
 */
final class UserHomeMediaDeleteHandler {
    private final UserHomeFragment fragment;

    UserHomeMediaDeleteHandler(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    static void showDeleteError(ProgressDialog pd, Throwable throwable) {
        pd.dismiss();
        ToastUtils.showToast(throwable.getMessage());
    }

    /**
     * media and result are not read here. The fragment refresh is the only step that touches the
     * page.
     */
    void onActionSuccess(Media media, ProgressDialog pd, JSONObject result) {
        pd.dismiss();
        ToastUtils.showToast("删除成功");
        fragment.refresh();
    }
}
