package com.misanix.weipaipro.Utils;

/**
 * The toasts under this package's name: see util.ToastUtil.
 */
public class ToastUtil extends com.misanix.weipaipro.util.ToastUtil {
}
