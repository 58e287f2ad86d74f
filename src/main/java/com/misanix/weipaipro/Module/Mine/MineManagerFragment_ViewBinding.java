/*
 * Wires MineManagerFragment's recycler view field and three debounced click listeners. Both tab
 * views route to onClick(View), which switches on the view id, and the back view routes to
 * onBack(). unbind() may run once: it nulls the field and detaches all three listeners, and a
 * second call throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class MineManagerFragment_ViewBinding implements Unbinder {
  private MineManagerFragment target;

  private View viewTabMineManager;

  private View viewTabOnesManager;

  private View viewBack;

  /**
   * Each lookup throws if its id is missing from source, so the layout must contain all four ids.
   */
  public MineManagerFragment_ViewBinding(final MineManagerFragment target, View source) {
    this.target = target;

    View view;
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tab_mine_manager, "method 'onClick'");
    viewTabMineManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the fragment can tell the two tabs apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_ones_manager, "method 'onClick'");
    viewTabOnesManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // onLoadError's null check depends on this field being nulled when a request fails after the
    // view is gone.
    target.ultimateRecyclerView = null;

    viewTabMineManager.setOnClickListener(null);
    viewTabMineManager = null;
    viewTabOnesManager.setOnClickListener(null);
    viewTabOnesManager = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
