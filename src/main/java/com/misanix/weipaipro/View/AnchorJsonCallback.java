package com.misanix.weipaipro.View;

import org.json.JSONObject;

// lambda: AnchorView.onAnchorJson((JSONObject) json)
final class AnchorJsonCallback implements e.c.b_2 {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  private static final AnchorJsonCallback instance = new AnchorJsonCallback();

  private AnchorJsonCallback() {
  }

  @Override
  public void call(Object json) {
    // Any value that is not a JSONObject fails this cast.
    AnchorView.onAnchorJson((JSONObject) json);
  }

  public static e.c.b_2 getInstance() {
    return instance;
  }
}
