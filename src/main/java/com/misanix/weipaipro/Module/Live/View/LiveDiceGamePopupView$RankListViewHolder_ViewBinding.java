/*
 * Binds the five views of one rank list row into a RankListViewHolder by resource id when
 * constructed, and clears those fields again on unbind. ButterKnife's findRequiredViewAsType
 * throws if an id is missing from the row layout or the view has another type, so a layout change
 * that breaks a binding fails at row creation.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveDiceGamePopupView$RankListViewHolder_ViewBinding implements Unbinder {
  private LiveDiceGamePopupView.RankListViewHolder target;

  public LiveDiceGamePopupView$RankListViewHolder_ViewBinding(
      LiveDiceGamePopupView.RankListViewHolder target, View source) {
    this.target = target;

    target.stakePlace = Utils.findRequiredViewAsType(source, R.id.stake_place, "field 'stakePlace'", ImageView.class);
    target.stakeLevel = Utils.findRequiredViewAsType(source, R.id.stake_level, "field 'stakeLevel'", TextView.class);
    target.stakeAvatar = Utils.findRequiredViewAsType(source, R.id.stake_avatar, "field 'stakeAvatar'", AvatarView.class);
    target.stakeName = Utils.findRequiredViewAsType(source, R.id.stake_name, "field 'stakeName'", TextView.class);
    target.stakeWin = Utils.findRequiredViewAsType(source, R.id.stake_win, "field 'stakeWin'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveDiceGamePopupView.RankListViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stakePlace = null;
    target.stakeLevel = null;
    target.stakeAvatar = null;
    target.stakeName = null;
    target.stakeWin = null;
  }
}
