/*
 * Binds WalletFragment's balance TextView and ListView, and routes taps on the back view and the
 * withdraw view to the fragment's onClick through debouncing listeners. Each view that gets a
 * listener is recorded in clicked so that unbind can detach it. unbind nulls the two fields,
 * removes the listeners, empties clicked and drops target, so a second unbind throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

/**
 * Looks up WalletFragment's views, assigns its fields and wires its click targets. unbind reverses all of
 * it.
 */
public class WalletFragment_ViewBinding<T extends WalletFragment> implements Unbinder {
  protected T target;

  /**
   * Views given a click listener, in binding order; unbind walks this list to set their listeners
   * to null.
   */
  private final java.util.List<View> clicked = new java.util.ArrayList<>();

  @UiThread
  public WalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, so the layout must contain
    // every id bound here.
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'moneyView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.common_press_back, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdraw, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyView = null;
    target.listView = null;
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked.clear();

    this.target = null;
  }
}
