/*
 * Connects ChannelHotFragment to its layout: the constructor writes the required
 * UltimateRecyclerView into the fragment, and unbind clears it and drops the target, so calling
 * unbind again throws.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class ChannelHotFragment_ViewBinding implements Unbinder {
  private ChannelHotFragment target;

  public ChannelHotFragment_ViewBinding(ChannelHotFragment target, View source) {
    this.target = target;

    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;
  }
}
