package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;

/**
 * Passes the emitted JSONObject to showTipDialog on the held fragment; other types throw.
 */
final class JsonDataAction implements e.c.b_2 {
  private final MineCertificationFragment fragment;

  private JsonDataAction(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(MineCertificationFragment fragment) {
    return new JsonDataAction(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.showTipDialog((JSONObject) o);
  }
}
