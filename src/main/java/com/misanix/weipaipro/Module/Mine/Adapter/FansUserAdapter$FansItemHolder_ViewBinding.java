/*
 * Connects a FansUserAdapter.FansItemHolder to the six views of its row. Taps on the row container
 * and on the add-concern image are routed to the holder's single onClick. The constructor finds
 * each required view by id and stores it cast to the field's type. unbind clears the fields,
 * detaches both listeners and throws if run twice.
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

public class FansUserAdapter$FansItemHolder_ViewBinding implements Unbinder {
  private FansUserAdapter.FansItemHolder target;

  /**
   * The listener hosts are held here because the holder's own fields are nulled before the
   * listeners are removed.
   */
  private View parentClickListenerView;

  private View addConcernClickListenerView;

  public FansUserAdapter$FansItemHolder_ViewBinding(final FansUserAdapter.FansItemHolder target,
      View source) {
    this.target = target;

    View ll_parentView;
    View add_concernView;
    // Found once as a plain View so that the same instance is cast into llParent and given the
    // listener.
    ll_parentView = Utils.findRequiredView(source, R.id.ll_parent, "field 'llParent' and method 'onClick'");
    target.llParent = Utils.castView(ll_parentView, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    parentClickListenerView = ll_parentView;
    // Both listeners pass the clicked view to the same onClick, which must use that view to tell
    // the two taps apart.
    ll_parentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no listeners and are only looked up and stored.
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
    target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
    target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
    add_concernView = Utils.findRequiredView(source, R.id.add_concern, "field 'addConcern' and method 'onClick'");
    target.addConcern = Utils.castView(add_concernView, R.id.add_concern, "field 'addConcern'", ImageView.class);
    addConcernClickListenerView = add_concernView;
    // The debouncing listener keeps rapid repeat taps from reaching onClick more than once.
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
    FansUserAdapter.FansItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind target is null, so any later call throws at the check above.
    this.target = null;

    target.llParent = null;
    target.mineAvatar = null;
    target.userMultiInfo = null;
    target.mineUnderwrite = null;
    target.addConcern = null;
    target.defenderEnter = null;

    // Removing the listeners drops their captured reference to the holder.
    parentClickListenerView.setOnClickListener(null);
    parentClickListenerView = null;
    addConcernClickListenerView.setOnClickListener(null);
    addConcernClickListenerView = null;
  }
}
