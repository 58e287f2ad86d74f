/*
 * Connects a DefenderUserAdapter.DefenderItemHolder to the seven views of its row. Taps on the row
 * container and on the add-concern image both go to the holder's onClick. The constructor finds
 * each required view by id, casts it and stores it in the holder. unbind nulls those fields,
 * removes both listeners, and fails if called a second time.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class DefenderUserAdapter$DefenderItemHolder_ViewBinding implements Unbinder {
  private DefenderUserAdapter.DefenderItemHolder target;

  /**
   * The two tapped views are kept separately so unbind can detach both listeners.
   */
  private View parentClickListenerView;

  private View addConcernClickListenerView;

  public DefenderUserAdapter$DefenderItemHolder_ViewBinding(
      final DefenderUserAdapter.DefenderItemHolder target, View source) {
    this.target = target;

    View ll_parentView;
    View add_concernView;
    // ll_parent is looked up once and serves both as the typed field and as the listener's host
    // view.
    ll_parentView = Utils.findRequiredView(source, R.id.ll_parent, "field 'llParent' and method 'onClick'");
    target.llParent = Utils.castView(ll_parentView, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    parentClickListenerView = ll_parentView;
    // Both listeners call the same onClick with the clicked view, so onClick has to tell a row tap
    // from an add-concern tap by that argument.
    ll_parentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here to mine_coins are only looked up and stored, with no listeners.
    target.placeLevel = Utils.findRequiredViewAsType(source, R.id.place_level, "field 'placeLevel'", TextView.class);
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
    target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
    target.mineCoins = Utils.findRequiredViewAsType(source, R.id.mine_coins, "field 'mineCoins'", TextView.class);
    add_concernView = Utils.findRequiredView(source, R.id.add_concern, "field 'addConcern' and method 'onClick'");
    target.addConcern = Utils.castView(add_concernView, R.id.add_concern, "field 'addConcern'", ImageView.class);
    addConcernClickListenerView = add_concernView;
    // This listener is debounced like the row listener, so rapid repeat taps run onClick once.
    add_concernView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.defenderEnter = Utils.findRequiredViewAsType(source, R.id.defender_enter, "field 'defenderEnter'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefenderUserAdapter.DefenderItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail at the check above instead of touching the
    // views again.
    this.target = null;

    target.llParent = null;
    target.placeLevel = null;
    target.mineAvatar = null;
    target.userMultiInfo = null;
    target.mineCoins = null;
    target.addConcern = null;
    target.defenderEnter = null;

    // Each listener captured the holder as a final variable, so removing them drops that reference
    // as well.
    parentClickListenerView.setOnClickListener(null);
    parentClickListenerView = null;
    addConcernClickListenerView.setOnClickListener(null);
    addConcernClickListenerView = null;
  }
}
