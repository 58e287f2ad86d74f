/*
 * A success handler bound to one fragment. call casts the emitted value to JSONObject and passes
 * it to onSubmitSuccess, and any other value type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;
import rx.functions.Action1;

final class JsonResultAction implements Action1 {
  private final MineCertificationFragment fragment;

  private JsonResultAction(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MineCertificationFragment fragment) {
    return new JsonResultAction(fragment);
  }

  @Override
  public void call(Object json) {
    fragment.onSubmitSuccess((JSONObject) json);
  }
}
