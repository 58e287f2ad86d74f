/*
 * Binds CollectionFragment to its views for ButterKnife. The constructor assigns the list found by
 * id to target.ultimateRecyclerView and attaches a debouncing listener on the back view that
 * forwards to target.onClick. unbind clears the field, detaches the listener and drops the held
 * references.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

/**
 * Looks up CollectionFragment's views, assigns its list field and wires its back button. unbind
 * reverses it.
 */
public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public CollectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_show, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    viewBack = Utils.findRequiredView(source, R.id.common_press_back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ultimateRecyclerView = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
