package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONObject;

/**
 * Result of deleting one of the account's media from its home page.
 */
final class UserHomeFragment$3 {
    private final UserHomeFragment fragment;

    UserHomeFragment$3(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    static void access$4400(ProgressDialog pd, Throwable throwable) {
        pd.dismiss();
        ToastUtils.showToast(throwable.getMessage());
    }

    void onActionSuccess(Media media, ProgressDialog pd, JSONObject result) {
        pd.dismiss();
        ToastUtils.showToast("删除成功");
        fragment.refresh();
    }
}
