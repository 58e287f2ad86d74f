package com.misanix.weipaipro.View;

import rx.functions.Action1;

// lambda: AnchorView.onAnchorError((Throwable) error)
final class AnchorErrorAction implements Action1 {
  private static final AnchorErrorAction instance = new AnchorErrorAction();

  private AnchorErrorAction() {
  }

  @Override
  public void call(Object error) {
    // Any value that is not a Throwable fails this cast before reaching onAnchorError.
    AnchorView.onAnchorError((Throwable) error);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
