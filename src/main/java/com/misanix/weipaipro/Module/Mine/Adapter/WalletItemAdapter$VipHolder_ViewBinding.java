/*
 * Connects a WalletItemAdapter.VipHolder to the date, name and value TextViews of one row and
 * later detaches them. The constructor finds each view by id. unbind nulls the three fields and
 * drops the holder, so a second call throws.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class WalletItemAdapter$VipHolder_ViewBinding<T extends WalletItemAdapter.VipHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WalletItemAdapter$VipHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or is not a TextView, and names the field in the
    // error.
    target.date = Utils.findRequiredViewAsType(source, R.id.wallet_item_date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.wallet_item_name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.wallet_item_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached when unbind runs again after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.name = null;
    target.value = null;

    this.target = null;
  }
}
