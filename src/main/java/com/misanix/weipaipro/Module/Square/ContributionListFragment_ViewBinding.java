/*
 * Attaches ContributionListFragment's recycler view from the inflated layout and detaches it
 * again. The constructor finds the view by id and casts it, and the quoted field name appears in
 * the error if it is missing.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class ContributionListFragment_ViewBinding implements Unbinder {
  private ContributionListFragment target;

  public ContributionListFragment_ViewBinding(ContributionListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    ContributionListFragment target = this.target;
    // The target is nulled on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
