/*
 * An error handler bound to one fragment instance. call casts the value to Throwable and hands it
 * to that fragment's onLoadError.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class FragmentErrorAction implements Action1 {
  private final MineCertificationFragment fragment;

  private FragmentErrorAction(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MineCertificationFragment fragment) {
    return new FragmentErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.onLoadError((Throwable) throwable);
  }
}
