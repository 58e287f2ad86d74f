/*
 * ButterKnife binder for MineDefenderFragment. It looks up the list and the back ImageView in the
 * root view and keeps the back view so its click listener can be removed later. Debounced clicks
 * on that view go to onBack. unbind nulls the fragment's fields, which the fragment's null checks
 * rely on, and throws if it is called a second time.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class MineDefenderFragment_ViewBinding implements Unbinder {
  private MineDefenderFragment target;

  private View backView;

  public MineDefenderFragment_ViewBinding(final MineDefenderFragment target, View source) {
    this.target = target;

    View view;
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    // A single lookup serves both the back field and its click binding.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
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
    MineDefenderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;
    target.back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
