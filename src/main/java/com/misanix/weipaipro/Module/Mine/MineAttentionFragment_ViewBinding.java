/*
 * Binds MineAttentionFragment's recycler view and back button from an inflated root, and undoes
 * the binding on unbind. The constructor throws if a required id is missing, and unbind may run
 * only once, since a second call finds target null and throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class MineAttentionFragment_ViewBinding implements Unbinder {
  private MineAttentionFragment target;

  private View backView;

  public MineAttentionFragment_ViewBinding(final MineAttentionFragment target, View source) {
    this.target = target;

    View view;
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_concern_ultimaterecyclerview, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    // The back view is both stored in the back field and given the click handler, so the lookup
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debouncing keeps a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MineAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;
    target.back = null;

    // Removing the listener drops the view's reference back to the fragment before the field is
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
