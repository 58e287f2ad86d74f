/*
 * Wires MineIncomeFragment to its layout. The constructor fills three view fields and attaches
 * debouncing click listeners to the back and withdraw views, routing them to onBack(View) and
 * onWithDraw(). unbind() reverses this once, clearing the fields and both listeners; a second call
 * throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Mine.View.ExpressivePopupView;
import com.misanix.weipaipro.R;

public class MineIncomeFragment_ViewBinding implements Unbinder {
  private MineIncomeFragment target;

  private View viewBack;

  private View viewWalletWithdraw;

  /**
   * Each required lookup throws if its id is missing from source or has the wrong type, so every
   * one of these ids must exist in the inflated layout.
   */
  public MineIncomeFragment_ViewBinding(final MineIncomeFragment target, View source) {
    this.target = target;

    View view;
    target.walletAccount = Utils.findRequiredViewAsType(source, R.id.wallet_account, "field 'walletAccount'", TextView.class);
    target.walletMoney = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'walletMoney'", TextView.class);
    target.popupView = Utils.findRequiredViewAsType(source, R.id.mine_income_popup, "field 'popupView'", ExpressivePopupView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBack receives the clicked view, while onWithDraw below takes no argument. Each
        // listener matches its handler's signature.
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_withdraw, "method 'onWithDraw'");
    viewWalletWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithDraw();
      }
    });
  }

  @Override
  public void unbind() {
    MineIncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail at the check above.
    this.target = null;

    target.walletAccount = null;
    target.walletMoney = null;
    target.popupView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWalletWithdraw.setOnClickListener(null);
    viewWalletWithdraw = null;
  }
}
