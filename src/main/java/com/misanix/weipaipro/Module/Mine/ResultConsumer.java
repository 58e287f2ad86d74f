/*
 * Carries an upload's index, text and ProgressDialog from create time until the result arrives.
 * call casts the emitted value to String and passes it with the three stored values to the
 * fragment's onUploadComplete.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class ResultConsumer implements Action1 {

  private final MineCertificationFragment fragment;
  private final int index;
  private final String text;
  private final ProgressDialog dialog;

  /**
   * The constructor is private, so instances come only from create. All four values are fixed for
   * the action's lifetime.
   */
  private ResultConsumer(MineCertificationFragment fragment, int index, String text, ProgressDialog dialog){
    this.fragment = fragment;
    this.index = index;
    this.text = text;
    this.dialog = dialog;
  }

  public static Action1 create(MineCertificationFragment fragment, int index, String text, ProgressDialog dialog) {
    return new ResultConsumer(fragment, index, text, dialog);
  }

  @Override
  public void call(Object uri) {
    fragment.onUploadComplete(index, text, dialog, (String) uri);
  }
}
