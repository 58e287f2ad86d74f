package com.misanix.weipaipro.Utils;

/**
 * The toasts of the current version under this package's name: see util.ToastUtils.
 */
public class ToastUtils extends com.misanix.weipaipro.util.ToastUtils {
}
