/*
 * Connects a VipPrcieAdapter.VipHolder to the four views of one row and later detaches them. The
 * constructor finds each view by id and stores it in the holder's matching field. unbind nulls
 * those fields and drops the holder, so it may run only once per binding.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class VipPrcieAdapter$VipHolder_ViewBinding<T extends VipPrcieAdapter.VipHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipPrcieAdapter$VipHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row or the view has a different
    // type, and names the field in its message.
    target.dredgeMonth = Utils.findRequiredViewAsType(source, R.id.dredge_month, "field 'dredgeMonth'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.dredge_getDiamon, "field 'desc'", TextView.class);
    target.dredgePri = Utils.findRequiredViewAsType(source, R.id.dredge_pri, "field 'dredgePri'", TextView.class);
    target.dredgeBg = Utils.findRequiredViewAsType(source, R.id.dredge_vip_bg, "field 'dredgeBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dredgeMonth = null;
    target.desc = null;
    target.dredgePri = null;
    target.dredgeBg = null;

    this.target = null;
  }
}
