package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.util.ToastUtils;

import android.content.DialogInterface;

import e.c.b_2;

final class DialogDismissCallback implements b_2 {

    private final DialogInterface dialog;

    private DialogDismissCallback(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static b_2 create(DialogInterface dialog) {
        return new DialogDismissCallback(dialog);
    }

    @java.lang.Override
    public void call(Object value) {
        // Only the dialog is captured, so each dialog needs its own instance rather than a shared
        // one.
        ToastUtils.showToast("删除失败");
        dialog.dismiss();
    }
}
