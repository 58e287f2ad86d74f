/*
 * Rx success callback for the media stream in PictureDetailFragment: it casts each emitted item to
 * Media and passes it to onMediaLoaded.
 */
package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.Model.Entities.Media;

import rx.functions.Action1;

final class PictureDetailMediaAction implements Action1 {
  private final PictureDetailFragment fragment;

  private PictureDetailMediaAction(PictureDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(PictureDetailFragment fragment) {
    return new PictureDetailMediaAction(fragment);
  }

  @Override
  public void call(Object event) {
    // The stream must emit Media objects; anything else fails the cast here.
    fragment.onMediaLoaded((Media) event);
  }
}
