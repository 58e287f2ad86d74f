package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.Model.Entities.Media;

import e.c.b_2;

/**
 * Receives media emissions for the detail screen. The fragment may drop them while it has no
 * header or is detached.
 */
final class PictureDetailMediaAction implements b_2 {
  private final PictureDetailFragment fragment;

  private PictureDetailMediaAction(PictureDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static b_2 create(PictureDetailFragment fragment) {
    return new PictureDetailMediaAction(fragment);
  }

  @Override
  public void call(Object event) {
    fragment.onMediaLoaded((Media) event);
  }
}
