package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;

/**
 * Passes the emitted JSONObject to onSubmitSuccess on the held fragment; other types throw.
 */
final class JsonResultAction implements e.c.b_2 {
  private final MineCertificationFragment fragment;

  private JsonResultAction(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(MineCertificationFragment fragment) {
    return new JsonResultAction(fragment);
  }

  @Override
  public void call(Object o) {
    fragment.onSubmitSuccess((JSONObject) o);
  }
}
