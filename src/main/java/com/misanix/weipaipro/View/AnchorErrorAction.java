package com.misanix.weipaipro.View;

// lambda: AnchorView.onAnchorError((Throwable) error)
final class AnchorErrorAction implements e.c.b_2 {
  private static final AnchorErrorAction instance = new AnchorErrorAction();

  private AnchorErrorAction() {
  }

  @Override
  public void call(Object error) {
    // Any value that is not a Throwable fails this cast before reaching onAnchorError.
    AnchorView.onAnchorError((Throwable) error);
  }

  public static e.c.b_2 getInstance() {
    return instance;
  }
}
