/*
 * Shares one stateless Action1 that passes each emitted value to the static
 * AnchorView.onAnchorJson handler.
 */
package com.misanix.weipaipro.View;

import org.json.JSONObject;
import rx.functions.Action1;

// lambda: AnchorView.onAnchorJson((JSONObject) json)
final class AnchorJsonCallback implements Action1 {
  private static final AnchorJsonCallback instance = new AnchorJsonCallback();

  private AnchorJsonCallback() {
  }

  @Override
  public void call(Object json) {
    // A value that is not a JSONObject throws ClassCastException before the handler runs.
    AnchorView.onAnchorJson((JSONObject) json);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
