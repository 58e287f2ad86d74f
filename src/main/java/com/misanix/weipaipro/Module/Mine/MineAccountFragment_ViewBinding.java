/*
 * Binds MineAccountFragment's views and its back-button click from an inflated root, and clears
 * them again on unbind. The constructor needs a root containing every listed id, and unbind may
 * run only once, because it nulls target and a second call throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Mine.View.LevelAlertPopupView;
import com.misanix.weipaipro.R;

public class MineAccountFragment_ViewBinding implements Unbinder {
  private MineAccountFragment target;

  private View backView;

  public MineAccountFragment_ViewBinding(final MineAccountFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.mine_account_price_list, "field 'listView'", ListView.class);
    target.mineCoins = Utils.findRequiredViewAsType(source, R.id.mine_coins, "field 'mineCoins'", TextView.class);
    target.levelAlertPopupView = Utils.findRequiredViewAsType(source, R.id.user_level_up_alert_popup_view, "field 'levelAlertPopupView'", LevelAlertPopupView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mineCoins = null;
    target.levelAlertPopupView = null;

    // Removing the listener stops the view from holding a reference back to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
