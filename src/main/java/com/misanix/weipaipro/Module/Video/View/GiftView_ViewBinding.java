/*
 * Binds GiftView's diamond label and gift pager from its inflated layout. It routes debounced taps
 * on the recharge button to onRecharge with the clicked view. unbind clears those fields, detaches
 * the listener, and throws if called a second time.
 */
package com.misanix.weipaipro.Module.Video.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class GiftView_ViewBinding<T extends GiftView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the recharge button, which GiftView stores in
   * no field.
   */
  private View view2131493184;

  @UiThread
  public GiftView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.diamond = Utils.findRequiredViewAsType(source, R.id.gift_view_diamond, "field 'diamond'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gift_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.gift_view_recharge, "method 'onRecharge'");
    view2131493184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecharge(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.diamond = null;
    target.viewPager = null;

    view2131493184.setOnClickListener(null);
    view2131493184 = null;

    this.target = null;
  }
}
