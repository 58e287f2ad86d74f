/*
 * Connects a LiveDiceGamePopupView to the views in its layout. The constructor looks up each
 * required view in source by resource id and stores it in a field of the target. It also attaches
 * click listeners that forward taps on the stake, add-balance, rank-close and gratuity views to
 * the target's handler methods. The five clicked views are also kept in this object's own fields
 * so that unbind can later detach their listeners. unbind reverses the constructor: it nulls every
 * view field on the target and clears each listener, and it may be called only once.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveDiceGamePopupView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private LiveDiceGamePopupView target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the four view
   * fields below.
   */
  private View bigStakeView;

  private View smallStakeView;

  private View addBalanceView;

  private View rankCloseView;

  private View gratuityView;

  public LiveDiceGamePopupView_ViewBinding(final LiveDiceGamePopupView target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a click listener.
    View view;
    // Each lookup throws if the id is absent from source, and the quoted text names the field or
    // method in that error. The typed variants also throw when the view is not of the given class,
    // so a layout change fails here rather than as a later null.
    target.bettingContainer = Utils.findRequiredView(source, R.id.betting_container, "field 'bettingContainer'");
    target.diceContainer = Utils.findRequiredView(source, R.id.dice_container, "field 'diceContainer'");
    target.dice = Utils.findRequiredViewAsType(source, R.id.dice, "field 'dice'", ImageView.class);
    target.diceBase = Utils.findRequiredViewAsType(source, R.id.dice_base, "field 'diceBase'", ImageView.class);
    target.diceCover = Utils.findRequiredViewAsType(source, R.id.dice_cover, "field 'diceCover'", ImageView.class);
    target.rankListContainer = Utils.findRequiredView(source, R.id.rank_list_container, "field 'rankListContainer'");
    target.userBalance = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'userBalance'", TextView.class);
    // The big-stake view is both a field and a click target, so it is looked up once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.dice_big_stake, "field 'bigStake' and method 'onBigStake'");
    target.bigStake = Utils.castView(view, R.id.dice_big_stake, "field 'bigStake'", TextView.class);
    bigStakeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onBigStake once. Each anonymous listener captures target, which is why unbind must
    // clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBigStake();
      }
    });
    // Same pattern as the big-stake view, forwarding to onSmallStake.
    view = Utils.findRequiredView(source, R.id.dice_small_stake, "field 'smallStake' and method 'onSmallStake'");
    target.smallStake = Utils.castView(view, R.id.dice_small_stake, "field 'smallStake'", TextView.class);
    smallStakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmallStake();
      }
    });
    target.stakeContainer = Utils.findRequiredViewAsType(source, R.id.ll_stake_container, "field 'stakeContainer'", LinearLayout.class);
    target.rlDiceContainer = Utils.findRequiredViewAsType(source, R.id.ll_dice_container, "field 'rlDiceContainer'", RelativeLayout.class);
    target.rankRecyclerView = Utils.findRequiredViewAsType(source, R.id.rank_recycler_view, "field 'rankRecyclerView'", RecyclerView.class);
    target.timeCountDown = Utils.findRequiredViewAsType(source, R.id.time_count_down, "field 'timeCountDown'", TextView.class);
    target.stakeBigNum = Utils.findRequiredViewAsType(source, R.id.stake_big_num, "field 'stakeBigNum'", TextView.class);
    target.stakeSmallNum = Utils.findRequiredViewAsType(source, R.id.stake_small_num, "field 'stakeSmallNum'", TextView.class);
    target.stakeAreaSelect = Utils.findRequiredViewAsType(source, R.id.stake_area_select, "field 'stakeAreaSelect'", TextView.class);
    target.stakeNo1 = Utils.findRequiredViewAsType(source, R.id.stake_no1, "field 'stakeNo1'", ImageView.class);
    target.stakeNo2 = Utils.findRequiredViewAsType(source, R.id.stake_no2, "field 'stakeNo2'", ImageView.class);
    target.stakeNo3 = Utils.findRequiredViewAsType(source, R.id.stake_no3, "field 'stakeNo3'", ImageView.class);
    target.stakeResult = Utils.findRequiredViewAsType(source, R.id.stake_result, "field 'stakeResult'", ImageView.class);
    target.rankResult = Utils.findRequiredViewAsType(source, R.id.rank_result, "field 'rankResult'", ImageView.class);
    target.winLight = Utils.findRequiredViewAsType(source, R.id.win_light, "field 'winLight'", ImageView.class);
    target.ribbonLeftUp = Utils.findRequiredViewAsType(source, R.id.win_ribbon_left_up, "field 'ribbonLeftUp'", ImageView.class);
    target.ribbonLeftDown = Utils.findRequiredViewAsType(source, R.id.win_ribbon_left_down, "field 'ribbonLeftDown'", ImageView.class);
    target.ribbonRightUp = Utils.findRequiredViewAsType(source, R.id.win_ribbon_right_up, "field 'ribbonRightUp'", ImageView.class);
    target.ribbonRightDown = Utils.findRequiredViewAsType(source, R.id.win_ribbon_right_down, "field 'ribbonRightDown'", ImageView.class);
    target.gratuityContainer = Utils.findRequiredViewAsType(source, R.id.gratuity_container, "field 'gratuityContainer'", LinearLayout.class);
    target.gratuityGiftContainer = Utils.findRequiredViewAsType(source, R.id.gratuity_gift_container, "field 'gratuityGiftContainer'", LinearLayout.class);
    // The add-balance, rank-close and gratuity views have no field on the target; they are looked
    // up only to attach a click handler, so this binding is the only place that holds them.
    view = Utils.findRequiredView(source, R.id.add_balance, "method 'onAddBalance'");
    addBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_close, "method 'onRankClose'");
    rankCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.gratuity, "method 'onGratuity'");
    gratuityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGratuity();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because target is cleared first. After it
   * returns, the target's view fields are null, so LiveDiceGamePopupView must not touch them after
   * unbinding.
   */
  @Override
  public void unbind() {
    LiveDiceGamePopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bettingContainer = null;
    target.diceContainer = null;
    target.dice = null;
    target.diceBase = null;
    target.diceCover = null;
    target.rankListContainer = null;
    target.userBalance = null;
    target.bigStake = null;
    target.smallStake = null;
    target.stakeContainer = null;
    target.rlDiceContainer = null;
    target.rankRecyclerView = null;
    target.timeCountDown = null;
    target.stakeBigNum = null;
    target.stakeSmallNum = null;
    target.stakeAreaSelect = null;
    target.stakeNo1 = null;
    target.stakeNo2 = null;
    target.stakeNo3 = null;
    target.stakeResult = null;
    target.rankResult = null;
    target.winLight = null;
    target.ribbonLeftUp = null;
    target.ribbonLeftDown = null;
    target.ribbonRightUp = null;
    target.ribbonRightDown = null;
    target.gratuityContainer = null;
    target.gratuityGiftContainer = null;

    // Removing the listeners matters because each one holds a reference to the target; nulling
    // only the fields would leave the views able to call the handlers after unbinding.
    bigStakeView.setOnClickListener(null);
    bigStakeView = null;
    smallStakeView.setOnClickListener(null);
    smallStakeView = null;
    addBalanceView.setOnClickListener(null);
    addBalanceView = null;
    rankCloseView.setOnClickListener(null);
    rankCloseView = null;
    gratuityView.setOnClickListener(null);
    gratuityView = null;
  }
}
