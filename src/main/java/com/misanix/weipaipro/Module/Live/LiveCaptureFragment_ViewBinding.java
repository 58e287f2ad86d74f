/*
 * Connects a LiveCaptureFragment to the views of its layout and routes their events to the
 * fragment's handlers. The constructor looks up each required view by id, casts it to its field's
 * type and stores it on the target. It then attaches checked-change listeners to the toggles and
 * click listeners to the buttons. Paired controls share one handler: the prepare and setting
 * toggles for beauty, mirror and switch, and the close and finish-back buttons. unbind reverses
 * all of this and may run only once per instance.
 */
package com.misanix.weipaipro.Module.Live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Module.Live.View.LiveCaptureView;
import com.misanix.weipaipro.Module.Live.View.LiveFinishView;
import com.misanix.weipaipro.Module.Live.View.LivePrepareView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveCaptureFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are cleared, which unbind checks.
   */
  private LiveCaptureFragment target;

  /**
   * Each of these view fields keeps the exact view that received a listener, so that unbind can
   * detach it later; the fragment never sees them.
   */
  private View viewPrepareBeauty;

  private View viewSettingBeauty;

  private View viewPrepareMirror;

  private View viewSettingMirror;

  private View viewPrepareSwitch;

  private View viewSettingSwitch;

  private View viewClose;

  private View viewFinishBack;

  private View viewCloseMic;

  private View viewCloseMicConfirm;

  private View viewCloseMicCancel;

  /**
   * Precondition: source must contain every id looked up below, or the lookup fails; the quoted
   * text names the field or method in that failure message.
   */
  public LiveCaptureFragment_ViewBinding(final LiveCaptureFragment target, View source) {
    this.target = target;

    // A scratch variable, reassigned for each view that gets a listener.
    View view;
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", TXCloudVideoView.class);
    target.prepareView = Utils.findRequiredViewAsType(source, R.id.prepare_view, "field 'prepareView'", LivePrepareView.class);
    target.captureView = Utils.findRequiredViewAsType(source, R.id.capture_view, "field 'captureView'", LiveCaptureView.class);
    target.finishView = Utils.findRequiredViewAsType(source, R.id.finish_view, "field 'finishView'", LiveFinishView.class);
    target.playVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playVideoView'", TXCloudVideoView.class);
    target.closeMicContainer = Utils.findRequiredViewAsType(source, R.id.close_mic_container, "field 'closeMicContainer'", LinearLayout.class);
    target.micContainer = Utils.findRequiredViewAsType(source, R.id.mic_container, "field 'micContainer'", RelativeLayout.class);
    target.micUserAvatar = Utils.findRequiredViewAsType(source, R.id.mic_user_avatar, "field 'micUserAvatar'", AvatarView.class);
    target.micUserName = Utils.findRequiredViewAsType(source, R.id.mic_user_name, "field 'micUserName'", TextView.class);
    target.micLoadingContainer = Utils.findRequiredViewAsType(source, R.id.mic_loading_container, "field 'micLoadingContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.prepare_beauty, "method 'onBeauty'");
    viewPrepareBeauty = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the toggled button is a CheckBox before passing it on. The new
        // checked state p1 is not forwarded, so the handler gets only the box itself.
        target.onBeauty(Utils.castParam(p0, "onCheckedChanged", 0, "onBeauty", 0, CheckBox.class));
      }
    });
    // The setting-panel toggle calls the same onBeauty as the prepare toggle; nothing here keeps
    // the two boxes in the same state.
    view = Utils.findRequiredView(source, R.id.live_setting_beauty, "method 'onBeauty'");
    viewSettingBeauty = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBeauty(Utils.castParam(p0, "onCheckedChanged", 0, "onBeauty", 0, CheckBox.class));
      }
    });
    // The mirror pair, like the beauty pair, shares one handler.
    view = Utils.findRequiredView(source, R.id.prepare_mirror, "method 'onMirror'");
    viewPrepareMirror = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMirror(Utils.castParam(p0, "onCheckedChanged", 0, "onMirror", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_setting_mirror, "method 'onMirror'");
    viewSettingMirror = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMirror(Utils.castParam(p0, "onCheckedChanged", 0, "onMirror", 0, CheckBox.class));
      }
    });
    // The switch pair shares one handler the same way.
    view = Utils.findRequiredView(source, R.id.prepare_switch, "method 'onSwitch'");
    viewPrepareSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitch(Utils.castParam(p0, "onCheckedChanged", 0, "onSwitch", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_setting_switch, "method 'onSwitch'");
    viewSettingSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitch(Utils.castParam(p0, "onCheckedChanged", 0, "onSwitch", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    viewClose = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not call
    // onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The finish screen's back button closes the fragment through the same onClose as the close
    // button.
    view = Utils.findRequiredView(source, R.id.live_finish_back, "method 'onClose'");
    viewFinishBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // close_mic, close_mic_confirm and close_mic_cancel form the close-mic flow, each routed to
    // its own fragment method.
    view = Utils.findRequiredView(source, R.id.close_mic, "method 'onCloseMic'");
    viewCloseMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMic();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_mic_confirm, "method 'onCloseMicConfirm'");
    viewCloseMicConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMicConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_mic_cancel, "method 'onCloseMicCancel'");
    viewCloseMicCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMicCancel();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCaptureFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so any later call hits the guard above.
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after unbinding.
    target.playView = null;
    target.prepareView = null;
    target.captureView = null;
    target.finishView = null;
    target.playVideoView = null;
    target.closeMicContainer = null;
    target.micContainer = null;
    target.micUserAvatar = null;
    target.micUserName = null;
    target.micLoadingContainer = null;

    ((CompoundButton) viewPrepareBeauty).setOnCheckedChangeListener(null);
    // Each toggle's listener is set to null before its reference is dropped; the cast matches the
    // one used when the listener was attached.
    viewPrepareBeauty = null;
    ((CompoundButton) viewSettingBeauty).setOnCheckedChangeListener(null);
    viewSettingBeauty = null;
    ((CompoundButton) viewPrepareMirror).setOnCheckedChangeListener(null);
    viewPrepareMirror = null;
    ((CompoundButton) viewSettingMirror).setOnCheckedChangeListener(null);
    viewSettingMirror = null;
    ((CompoundButton) viewPrepareSwitch).setOnCheckedChangeListener(null);
    viewPrepareSwitch = null;
    ((CompoundButton) viewSettingSwitch).setOnCheckedChangeListener(null);
    viewSettingSwitch = null;
    // The click listeners are removed the same way, in the order they were attached.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFinishBack.setOnClickListener(null);
    viewFinishBack = null;
    viewCloseMic.setOnClickListener(null);
    viewCloseMic = null;
    viewCloseMicConfirm.setOnClickListener(null);
    viewCloseMicConfirm = null;
    viewCloseMicCancel.setOnClickListener(null);
    viewCloseMicCancel = null;
  }
}
