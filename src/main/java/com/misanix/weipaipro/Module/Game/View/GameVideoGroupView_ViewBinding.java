/*
 * Binds a GameVideoGroupView's fields to the child views under a source view and later clears
 * them. The constructor looks up each id with Butter Knife's required-view helpers, which throw if
 * an id is missing. It also wires the live_touch view to target.onTouch through a debouncing click
 * listener. unbind may be called only once: it nulls the target's fields, removes the click
 * listener and drops the view kept here, so this binding no longer refers to the target.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Live.View.LiveBarrageView;
import com.misanix.weipaipro.Module.Live.View.LiveCommentView;
import com.misanix.weipaipro.Module.Live.View.LiveCustomEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveEnter1View;
import com.misanix.weipaipro.Module.Live.View.LiveEnter2View;
import com.misanix.weipaipro.Module.Live.View.LiveFollowPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftView;
import com.misanix.weipaipro.Module.Live.View.LiveInputView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Live.View.LiveUserCardPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveUsersView;
import com.misanix.weipaipro.Module.Mine.View.LevelAlertPopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;

import tyrantgit.widget.HeartLayout;

public class GameVideoGroupView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  private GameVideoGroupView target;

  /**
   * Kept apart from target.liveTouch so unbind can still remove the click listener after the
   * target's field has been nulled.
   */
  private View liveTouchView;

  /**
   * source is the root the ids are searched under. A missing required view makes construction
   * throw part way through, and the fields assigned before that point stay set.
   */
  public GameVideoGroupView_ViewBinding(final GameVideoGroupView target, View source) {
    this.target = target;

    target.anchorView = Utils.findRequiredViewAsType(source, R.id.game_anchor, "field 'anchorView'", AnchorView.class);
    View view;
    // The description names both the field and the method, so a missing id produces an error that
    // points at both.
    view = Utils.findRequiredView(source, R.id.live_touch, "field 'liveTouch' and method 'onTouch'");
    target.liveTouch = view;
    liveTouchView = view;
    // The debouncing listener ignores a second click that arrives before the first one's reset has
    // run on the main thread, so a fast double tap calls onTouch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouch();
      }
    });
    // Each typed lookup both finds the view and checks its class. A layout whose view at one of
    // these ids has a different class fails here, and the quoted field name appears in the error.
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
    target.liveUserView = Utils.findRequiredViewAsType(source, R.id.live_user_view, "field 'liveUserView'", LiveUsersView.class);
    target.userMisanixId = Utils.findRequiredViewAsType(source, R.id.user_misanix_id, "field 'userMisanixId'", TextView.class);
    target.liveGiftView = Utils.findRequiredViewAsType(source, R.id.live_gift_view, "field 'liveGiftView'", LiveGiftView.class);
    target.liveBarrageView = Utils.findRequiredViewAsType(source, R.id.live_barrage_view, "field 'liveBarrageView'", LiveBarrageView.class);
    target.liveEnter1View = Utils.findRequiredViewAsType(source, R.id.live_enter1_view, "field 'liveEnter1View'", LiveEnter1View.class);
    target.liveCommentView = Utils.findRequiredViewAsType(source, R.id.live_comment_view, "field 'liveCommentView'", LiveCommentView.class);
    target.liveEnter2View = Utils.findRequiredViewAsType(source, R.id.live_enter2_view, "field 'liveEnter2View'", LiveEnter2View.class);
    target.liveEffectView = Utils.findRequiredViewAsType(source, R.id.live_effect_view, "field 'liveEffectView'", LiveEffectView.class);
    target.liveCustomEffectView = Utils.findRequiredViewAsType(source, R.id.live_custom_effect_view, "field 'liveCustomEffectView'", LiveCustomEffectView.class);
    target.liveInputView = Utils.findRequiredViewAsType(source, R.id.live_input_view, "field 'liveInputView'", LiveInputView.class);
    target.liveUserCard = Utils.findRequiredViewAsType(source, R.id.live_user_card, "field 'liveUserCard'", LiveUserCardPopupView.class);
    target.liveGiftPopupView = Utils.findRequiredViewAsType(source, R.id.live_gift_popup_view, "field 'liveGiftPopupView'", LiveGiftPopupView.class);
    target.liveSharePopupView = Utils.findRequiredViewAsType(source, R.id.live_share_popup_view, "field 'liveSharePopupView'", LiveSharePopupView.class);
    target.liveFollow = Utils.findRequiredViewAsType(source, R.id.live_follow, "field 'liveFollow'", LiveFollowPopupView.class);
    target.userLevelUpAlertPopupView = Utils.findRequiredViewAsType(source, R.id.user_level_up_alert_popup_view, "field 'userLevelUpAlertPopupView'", LevelAlertPopupView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameVideoGroupView target = this.target;
    // A second unbind call fails here rather than doing nothing, because the first call already
    // released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's fields, and the rest of the work uses the local
    // copy.
    this.target = null;

    target.anchorView = null;
    target.liveTouch = null;
    target.heartLayout = null;
    target.liveUserView = null;
    target.userMisanixId = null;
    target.liveGiftView = null;
    target.liveBarrageView = null;
    target.liveEnter1View = null;
    target.liveCommentView = null;
    target.liveEnter2View = null;
    target.liveEffectView = null;
    target.liveCustomEffectView = null;
    target.liveInputView = null;
    target.liveUserCard = null;
    target.liveGiftPopupView = null;
    target.liveSharePopupView = null;
    target.liveFollow = null;
    target.userLevelUpAlertPopupView = null;
    target.viewContainer = null;

    // The kept liveTouchView is used here because target.liveTouch was already nulled above. If
    // this step moved before the field clearing, it would still work, but it cannot use the
    // target's field after it.
    liveTouchView.setOnClickListener(null);
    liveTouchView = null;
  }
}
