package com.misanix.weipaipro.View;

import com.misanix.weipaipro.util.ToastUtils;

import rx.functions.Action1;

// lambda: ToastUtils.showToast(((Throwable) error).getMessage()), AnchorView's follow error
final class AnchorErrorAction implements Action1 {
  private static final AnchorErrorAction instance = new AnchorErrorAction();

  private AnchorErrorAction() {
  }

  @Override
  public void call(Object error) {
    // Any value that is not a Throwable fails this cast before the toast.
    ToastUtils.showToast(((Throwable) error).getMessage());
  }

  public static Action1 getInstance() {
    return instance;
  }
}
