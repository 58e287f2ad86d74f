/*
 * Attaches ChannelNewFragment's recycler view from the inflated layout and detaches it again. The
 * constructor finds the view by id and casts it, and the quoted field name appears in the error if
 * it is missing.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class ChannelNewFragment_ViewBinding implements Unbinder {
  private ChannelNewFragment target;

  public ChannelNewFragment_ViewBinding(ChannelNewFragment target, View source) {
    this.target = target;

    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelNewFragment target = this.target;
    // The target is cleared before the field, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;
  }
}
