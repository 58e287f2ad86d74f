/*
 * Rx callback that ignores its value, shows the 删除失败 toast and then dismisses the dialog passed to
 * create. create is the only way to build one.
 */
package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.util.ToastUtils;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogDismissCallback2 implements Action1 {

    private final DialogInterface dialog;

    private DialogDismissCallback2(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(DialogInterface dialog) {
        return new DialogDismissCallback2(dialog);
    }

    @java.lang.Override
    public void call(Object value) {
        ToastUtils.showToast("删除失败");
        dialog.dismiss();
    }
}
