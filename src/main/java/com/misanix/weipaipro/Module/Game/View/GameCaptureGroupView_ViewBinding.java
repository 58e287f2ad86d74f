/*
 * Binds GameCaptureGroupView's fields to the views found under a source view. It attaches
 * debounced click listeners that call the view's onNotification, onCamera, onPrivacy and onShare
 * methods. Each lookup throws if its id is missing or has the wrong type. unbind reverses the
 * work: it nulls the fields, detaches the four listeners, and refuses to run twice.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Live.View.LiveCommentView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.Module.Live.View.LiveUserCardPopupView;
import com.misanix.weipaipro.R;

public class GameCaptureGroupView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private GameCaptureGroupView target;

  /**
   * The clickable views are kept so unbind can detach their listeners, including the share button,
   * which has no field of its own.
   */
  private View viewNotification;
  private View viewCamera;
  private View viewAudio;
  private View viewShare;

  public GameCaptureGroupView_ViewBinding(GameCaptureGroupView target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a field cast and a listener.
    View view;
    target.giftCommentView = Utils.findRequiredViewAsType(source, R.id.game_comment_gift, "field 'giftCommentView'", LiveCommentView.class);
    target.gameCommentView = Utils.findRequiredViewAsType(source, R.id.game_comment, "field 'gameCommentView'", LiveCommentView.class);
    target.anchorReceive = Utils.findRequiredViewAsType(source, R.id.anchor_receive, "field 'anchorReceive'", TextView.class);
    target.anchorGameName = Utils.findRequiredViewAsType(source, R.id.anchor_game_name, "field 'anchorGameName'", TextView.class);
    target.anchorWatchCount = Utils.findRequiredViewAsType(source, R.id.anchor_watch_count, "field 'anchorWatchCount'", TextView.class);
    target.sharePopupView = Utils.findRequiredViewAsType(source, R.id.game_share_popup_view, "field 'sharePopupView'", LiveSharePopupView.class);
    target.liveGiftView = Utils.findRequiredViewAsType(source, R.id.game_gift_view, "field 'liveGiftView'", LiveGiftView.class);
    // A plain lookup followed by castView, because this view serves both as a field and as a click
    // source; the message names both for the error text.
    view = Utils.findRequiredView(source, R.id.game_notification, "field 'notificationView' and method 'onNotification'");
    target.notificationView = Utils.castView(view, R.id.game_notification, "field 'notificationView'", ImageView.class);
    viewNotification = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, so one
    // tap triggers at most one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_camera, "field 'cameraView' and method 'onCamera'");
    target.cameraView = Utils.castView(view, R.id.game_camera, "field 'cameraView'", ImageView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_audio, "field 'audioView' and method 'onPrivacy'");
    target.audioView = Utils.castView(view, R.id.game_audio, "field 'audioView'", ImageView.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy();
      }
    });
    target.liveUserCardPopupView = Utils.findRequiredViewAsType(source, R.id.live_user_card, "field 'liveUserCardPopupView'", LiveUserCardPopupView.class);
    // Only a click handler is bound for this id; no field receives the view.
    view = Utils.findRequiredView(source, R.id.game_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied locally so this.target can be nulled before the target's fields are cleared.
    GameCaptureGroupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftCommentView = null;
    target.gameCommentView = null;
    target.anchorReceive = null;
    target.anchorGameName = null;
    target.anchorWatchCount = null;
    target.sharePopupView = null;
    target.liveGiftView = null;
    target.notificationView = null;
    target.cameraView = null;
    target.audioView = null;
    target.liveUserCardPopupView = null;

    // Detaching the listeners drops their references to the target, so the unbound view is not
    // kept alive by its buttons.
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
