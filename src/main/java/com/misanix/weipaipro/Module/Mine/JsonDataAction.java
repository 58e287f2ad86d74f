/*
 * A success handler for a JSONObject result. call casts the emitted value and passes it to the
 * fragment's showTipDialog, and any other value type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;
import rx.functions.Action1;

final class JsonDataAction implements Action1 {
  private final MineCertificationFragment fragment;

  private JsonDataAction(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MineCertificationFragment fragment) {
    return new JsonDataAction(fragment);
  }

  @Override
  public void call(Object json) {
    fragment.showTipDialog((JSONObject) json);
  }
}
