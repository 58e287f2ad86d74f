/*
 * Connects `LiveGroupView` to the views of its inflated layout. The constructor looks up each
 * child by id and stores it in the target's fields. For five of the views it also installs
 * debounced click listeners that call the target's handler methods. Those five views are kept in
 * this object so that `unbind` can detach their listeners after nulling every field. `unbind` is
 * meant to be called once: after it, `target` is null and a second call throws.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Live.View.RedPacket.LiveRedPacketPopupView;
import com.misanix.weipaipro.Module.Live.View.RedPacket.RedPacketView;
import com.misanix.weipaipro.Module.Mine.View.LevelAlertPopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;
import com.misanix.weipaipro.View.ApplyMicAlertPopupView;
import com.misanix.weipaipro.View.TaskAlertPopupView;

import tyrantgit.widget.HeartLayout;

public class LiveGroupView_ViewBinding implements Unbinder {
  private LiveGroupView target;

  /**
   * This field and the four below hold the clickable views only so `unbind` can remove their
   * listeners; they are not the target's fields.
   */
  private View challengeBtnView;

  private View applyMicBtnView;

  private View anchorRankingView;

  private View redPacketBtnView;

  private View touchView;

  /**
   * `target` is final because the anonymous click listeners capture it.
   */
  public LiveGroupView_ViewBinding(final LiveGroupView target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler, so the lookup happens once
    // per id.
    View view;
    // Each required lookup throws if the id is missing or the view is the wrong class, naming the
    // field in the message.
    target.liveCommentView = Utils.findRequiredViewAsType(source, R.id.live_comment_view, "field 'liveCommentView'", LiveCommentView.class);
    target.liveUsersView = Utils.findRequiredViewAsType(source, R.id.live_user_view, "field 'liveUsersView'", LiveUsersView.class);
    target.anchorView = Utils.findRequiredViewAsType(source, R.id.live_anchor, "field 'anchorView'", AnchorView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.live_date, "field 'dateView'", TextView.class);
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
    target.liveInputView = Utils.findRequiredViewAsType(source, R.id.live_input_view, "field 'liveInputView'", LiveInputView.class);
    target.liveGiftView = Utils.findRequiredViewAsType(source, R.id.live_gift_view, "field 'liveGiftView'", LiveGiftView.class);
    target.liveEnter1View = Utils.findRequiredViewAsType(source, R.id.live_enter1_view, "field 'liveEnter1View'", LiveEnter1View.class);
    target.liveEnter2View = Utils.findRequiredViewAsType(source, R.id.live_enter2_view, "field 'liveEnter2View'", LiveEnter2View.class);
    target.liveBarrageView = Utils.findRequiredViewAsType(source, R.id.live_barrage_view, "field 'liveBarrageView'", LiveBarrageView.class);
    target.liveEffectView = Utils.findRequiredViewAsType(source, R.id.live_effect_view, "field 'liveEffectView'", LiveEffectView.class);
    target.liveCustomEffectView = Utils.findRequiredViewAsType(source, R.id.live_custom_effect_view, "field 'liveCustomEffectView'", LiveCustomEffectView.class);
    target.liveUserCardPopupView = Utils.findRequiredViewAsType(source, R.id.live_user_card, "field 'liveUserCardPopupView'", LiveUserCardPopupView.class);
    target.liveGiftPopupView = Utils.findRequiredViewAsType(source, R.id.live_gift_popup_view, "field 'liveGiftPopupView'", LiveGiftPopupView.class);
    target.liveSharePopupView = Utils.findRequiredViewAsType(source, R.id.live_share_popup_view, "field 'liveSharePopupView'", LiveSharePopupView.class);
    // For views with handlers, a plain lookup comes first, then `castView` checks the type for the
    // field. The description string names both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.live_challenge_btn, "field 'challengeBtn' and method 'onChallenge'");
    target.challengeBtn = Utils.castView(view, R.id.live_challenge_btn, "field 'challengeBtn'", ImageView.class);
    challengeBtnView = view;
    // `DebouncingOnClickListener` drops rapid repeated clicks, so a double tap does not call
    // `onChallenge` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChallenge();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_apply_mic_btn, "field 'applyMicBtn' and method 'onApplyMic'");
    target.applyMicBtn = Utils.castView(view, R.id.live_apply_mic_btn, "field 'applyMicBtn'", ImageView.class);
    applyMicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyMic();
      }
    });
    // Same pattern: the ranking icon is stored as an `ImageView`, and its clicks go to
    // `onAnchorRanking`.
    view = Utils.findRequiredView(source, R.id.anchor_ranking, "field 'anchorRanking' and method 'onAnchorRanking'");
    target.anchorRanking = Utils.castView(view, R.id.anchor_ranking, "field 'anchorRanking'", ImageView.class);
    anchorRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnchorRanking();
      }
    });
    // `anchorActivity` gets only a field; no click listener is attached here.
    target.anchorActivity = Utils.findRequiredViewAsType(source, R.id.anchor_activity, "field 'anchorActivity'", ImageView.class);
    target.liveTaskPopupView = Utils.findRequiredViewAsType(source, R.id.live_challenge_popup_view, "field 'liveTaskPopupView'", LiveTaskPopupView.class);
    target.taskAlertPopupView = Utils.findRequiredViewAsType(source, R.id.live_task_alert_popup_view, "field 'taskAlertPopupView'", TaskAlertPopupView.class);
    target.liveTaskChallenge = Utils.findRequiredViewAsType(source, R.id.live_task_challenge, "field 'liveTaskChallenge'", LiveTaskChallenge.class);
    target.liveDiceGamePopupView = Utils.findRequiredViewAsType(source, R.id.live_dice_game, "field 'liveDiceGamePopupView'", LiveDiceGamePopupView.class);
    target.liveAnchorRankPopupView = Utils.findRequiredViewAsType(source, R.id.live_anchor_rank, "field 'liveAnchorRankPopupView'", LiveAnchorRankPopupView.class);
    target.userMisaNixId = Utils.findRequiredViewAsType(source, R.id.user_misanix_id, "field 'userMisaNixId'", TextView.class);
    target.liveRedPacketPopupView = Utils.findRequiredViewAsType(source, R.id.live_red_packet, "field 'liveRedPacketPopupView'", LiveRedPacketPopupView.class);
    // The red packet button is cast to `RedPacketView` rather than `ImageView`, so the layout must
    // declare that class for this id.
    view = Utils.findRequiredView(source, R.id.live_red_packet_btn, "field 'redPacketBtn' and method 'onOpenRedPacket'");
    target.redPacketBtn = Utils.castView(view, R.id.live_red_packet_btn, "field 'redPacketBtn'", RedPacketView.class);
    redPacketBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenRedPacket();
      }
    });
    target.liveFollowPopupView = Utils.findRequiredViewAsType(source, R.id.live_follow, "field 'liveFollowPopupView'", LiveFollowPopupView.class);
    target.liveApplyMicPopupView = Utils.findRequiredViewAsType(source, R.id.live_apply_mic, "field 'liveApplyMicPopupView'", LiveApplyMicPopupView.class);
    target.applyMicAlertPopupView = Utils.findRequiredViewAsType(source, R.id.live_apply_mic_alert_popup_view, "field 'applyMicAlertPopupView'", ApplyMicAlertPopupView.class);
    target.levelAlertPopupView = Utils.findRequiredViewAsType(source, R.id.user_level_up_alert_popup_view, "field 'levelAlertPopupView'", LevelAlertPopupView.class);
    // The touch area has a handler but no field on the target, so only `touchView` keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.live_touch, "method 'onTouch'");
    touchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouch();
      }
    });
  }

  /**
   * Releases the target's views, so the target no longer points into the layout after teardown.
   */
  @Override
  public void unbind() {
    LiveGroupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must be added
    // here too.
    target.liveCommentView = null;
    target.liveUsersView = null;
    target.anchorView = null;
    target.dateView = null;
    target.heartLayout = null;
    target.liveInputView = null;
    target.liveGiftView = null;
    target.liveEnter1View = null;
    target.liveEnter2View = null;
    target.liveBarrageView = null;
    target.liveEffectView = null;
    target.liveCustomEffectView = null;
    target.liveUserCardPopupView = null;
    target.liveGiftPopupView = null;
    target.liveSharePopupView = null;
    target.challengeBtn = null;
    target.applyMicBtn = null;
    target.anchorRanking = null;
    target.anchorActivity = null;
    target.liveTaskPopupView = null;
    target.taskAlertPopupView = null;
    target.liveTaskChallenge = null;
    target.liveDiceGamePopupView = null;
    target.liveAnchorRankPopupView = null;
    target.userMisaNixId = null;
    target.liveRedPacketPopupView = null;
    target.redPacketBtn = null;
    target.liveFollowPopupView = null;
    target.liveApplyMicPopupView = null;
    target.applyMicAlertPopupView = null;
    target.levelAlertPopupView = null;

    // Detaching listeners drops the anonymous classes that capture `target`, so the views no
    // longer reference it.
    challengeBtnView.setOnClickListener(null);
    challengeBtnView = null;
    applyMicBtnView.setOnClickListener(null);
    applyMicBtnView = null;
    anchorRankingView.setOnClickListener(null);
    anchorRankingView = null;
    redPacketBtnView.setOnClickListener(null);
    redPacketBtnView = null;
    touchView.setOnClickListener(null);
    touchView = null;
  }
}
