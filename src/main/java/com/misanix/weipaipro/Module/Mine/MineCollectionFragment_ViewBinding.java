/*
 * ButterKnife binder for MineCollectionFragment: it fills the list field from the fragment's root
 * view and wires the back view to onBack through a debouncing click listener. unbind clears both,
 * so the fragment's null checks then see the views as gone.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class MineCollectionFragment_ViewBinding implements Unbinder {
  private MineCollectionFragment target;

  private View backView;

  public MineCollectionFragment_ViewBinding(final MineCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_show, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineCollectionFragment target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
