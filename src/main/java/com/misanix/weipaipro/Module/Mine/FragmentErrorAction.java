package com.misanix.weipaipro.Module.Mine;

/**
 * Routes the emitted Throwable to onLoadError on the fragment held from creation.
 */
final class FragmentErrorAction implements e.c.b_2 {
  private final MineCertificationFragment fragment;

  private FragmentErrorAction(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(MineCertificationFragment fragment) {
    return new FragmentErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.onLoadError((Throwable) o);
  }
}
