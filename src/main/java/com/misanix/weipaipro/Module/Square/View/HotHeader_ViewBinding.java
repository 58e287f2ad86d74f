/*
 * Looks up the convenient_banner view in a HotHeader and stores it as a ConvenientBanner in the
 * banner field; unbind clears the field and throws if it is called a second time.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.misanix.weipaipro.R;

public class HotHeader_ViewBinding implements Unbinder {
  private HotHeader target;

  public HotHeader_ViewBinding(HotHeader target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'banner'", ConvenientBanner.class);
  }

  @Override
  public void unbind() {
    HotHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
