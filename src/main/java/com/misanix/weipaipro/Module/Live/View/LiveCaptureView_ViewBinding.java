/*
 * Binds LiveCaptureView's fields to views found under source and attaches debounced click
 * listeners that call the target's handler methods. It keeps each clickable view so that unbind
 * can detach its listener. unbind clears the target's fields and these references, and it can
 * succeed only once. The settings toggle and its container both route to onSetting.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveCaptureView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private LiveCaptureView target;

  /**
   * These view fields exist only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View viewSetting;

  private View viewSettingContainer;

  private View viewGameBtn;

  private View viewCommentBtn;

  private View viewShareBtn;

  private View viewRedPacketBtn;

  public LiveCaptureView_ViewBinding(final LiveCaptureView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.settingBeauty = Utils.findRequiredViewAsType(source, R.id.live_setting_beauty, "field 'settingBeauty'", CheckBox.class);
    target.settingMirror = Utils.findRequiredViewAsType(source, R.id.live_setting_mirror, "field 'settingMirror'", CheckBox.class);
    target.settingSwitch = Utils.findRequiredViewAsType(source, R.id.live_setting_switch, "field 'settingSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.live_setting, "field 'settingView' and method 'onSetting'");
    target.settingView = view;
    viewSetting = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_setting_container, "field 'settingContainer' and method 'onSetting'");
    target.settingContainer = view;
    viewSettingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.live_countdown, "field 'countdownView'", TextView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.live_group_view, "field 'groupView'", LiveGroupView.class);
    // The view is found as a plain View and then cast, so the same reference serves both the field
    // and listener removal.
    view = Utils.findRequiredView(source, R.id.live_game_btn, "field 'liveGameBtn' and method 'onGameStart'");
    target.liveGameBtn = Utils.castView(view, R.id.live_game_btn, "field 'liveGameBtn'", ImageView.class);
    viewGameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameStart();
      }
    });
    // The comment, share and red packet buttons have no target field, only a click handler.
    view = Utils.findRequiredView(source, R.id.live_comment_btn, "method 'onComment'");
    viewCommentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_btn, "method 'onShare'");
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_red_packet_btn, "method 'onSendRedPacket'");
    viewRedPacketBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendRedPacket();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCaptureView target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the teardown, so any later call fails the check
    // above.
    this.target = null;

    target.settingBeauty = null;
    target.settingMirror = null;
    target.settingSwitch = null;
    target.settingView = null;
    target.settingContainer = null;
    target.countdownView = null;
    target.groupView = null;
    target.liveGameBtn = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference it.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSettingContainer.setOnClickListener(null);
    viewSettingContainer = null;
    viewGameBtn.setOnClickListener(null);
    viewGameBtn = null;
    viewCommentBtn.setOnClickListener(null);
    viewCommentBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewRedPacketBtn.setOnClickListener(null);
    viewRedPacketBtn = null;
  }
}
