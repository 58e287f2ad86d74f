/*
 * Rx callback that ignores the value it gets, shows the 删除失败 toast and dismisses the dialog given
 * to create. create is the only way to build one.
 */
package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.util.ToastUtils;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogDismissCallback implements Action1 {

    private final DialogInterface dialog;

    private DialogDismissCallback(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(DialogInterface dialog) {
        return new DialogDismissCallback(dialog);
    }

    @java.lang.Override
    public void call(Object value) {
        ToastUtils.showToast("删除失败");
        dialog.dismiss();
    }
}
