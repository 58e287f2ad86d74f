/*
 * Connects a SquareLatestFragment to its layout by finding the required recycler view by id.
 * unbind clears that field, and a second call throws because target is already null.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class SquareLatestFragment_ViewBinding implements Unbinder {
  private SquareLatestFragment target;

  public SquareLatestFragment_ViewBinding(SquareLatestFragment target, View source) {
    this.target = target;

    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    SquareLatestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;
  }
}
