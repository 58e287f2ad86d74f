/*
 * Shows messages through one shared Toast that is created on first use and then updated with
 * setText, so a new message replaces the one on screen instead of queueing behind it.
 */
package com.misanix.weipaipro.util;

import android.widget.Toast;

import com.misanix.weipaipro.Application;

public class ToastUtils {
    private static Toast toast = null;

    public static void showToast(String message) {
        if (message != null) {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The duration takes effect only when the shared toast is first created; later calls keep the
     * first duration.
     */
    public static void showToast(String message, int duration) {
        if (message == null) return;
        if (toast == null) {
            toast = Toast.makeText(Application.instance, message, duration);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
