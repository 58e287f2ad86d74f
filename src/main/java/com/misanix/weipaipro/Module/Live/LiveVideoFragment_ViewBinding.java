/*
 * Butter Knife binding that fills LiveVideoFragment's view fields from a root view, wires six
 * click targets to the fragment's handler methods, and undoes both in unbind. The constructor runs
 * once per inflated layout, and every lookup is required, so a missing id or a wrong view type
 * throws right there with the quoted field or method description in the message. Each clickable
 * view is also kept in a field of its own so that unbind can clear its listener later. unbind must
 * run at most once; a second call throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Module.Live.View.LiveFinishView;
import com.misanix.weipaipro.Module.Live.View.LivePaintingGiftPopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private LiveVideoFragment target;

  private View micContainerView;

  private View btnCloseView;

  private View liveFinishBackView;

  private View closeMicView;

  private View closeMicConfirmView;

  private View closeMicCancelView;

  public LiveVideoFragment_ViewBinding(final LiveVideoFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view found below.
    View view;
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", TXCloudVideoView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'coverImageView'", ImageView.class);
    target.coverContainer = Utils.findRequiredView(source, R.id.video_cover_container, "field 'coverContainer'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.video_view_pager, "field 'viewPager'", ViewPager.class);
    target.finishView = Utils.findRequiredViewAsType(source, R.id.finish_view, "field 'finishView'", LiveFinishView.class);
    target.paintingGiftPopupView = Utils.findRequiredViewAsType(source, R.id.live_painting_gift, "field 'paintingGiftPopupView'", LivePaintingGiftPopupView.class);
    target.pushVideoView = Utils.findRequiredViewAsType(source, R.id.play_video_view, "field 'pushVideoView'", TXCloudVideoView.class);
    target.closeMicContainer = Utils.findRequiredViewAsType(source, R.id.close_mic_container, "field 'closeMicContainer'", LinearLayout.class);
    // mic_container is both a field and a click target, so it is found as a plain View first and
    // cast separately; the description names both uses so a failure message covers either one.
    view = Utils.findRequiredView(source, R.id.mic_container, "field 'micContainer' and method 'onChangeScreen'");
    target.micContainer = Utils.castView(view, R.id.mic_container, "field 'micContainer'", RelativeLayout.class);
    micContainerView = view;
    // DebouncingOnClickListener ignores further clicks on any Butter Knife debounced view until
    // the main thread resets its shared flag, so rapid taps run onChangeScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeScreen();
      }
    });
    target.micUserAvatar = Utils.findRequiredViewAsType(source, R.id.mic_user_avatar, "field 'micUserAvatar'", AvatarView.class);
    target.micUserName = Utils.findRequiredViewAsType(source, R.id.mic_user_name, "field 'micUserName'", TextView.class);
    target.micLoadingContainer = Utils.findRequiredViewAsType(source, R.id.mic_loading_container, "field 'micLoadingContainer'", LinearLayout.class);
    // btn_close and live_finish_back both route to onBack, so either button leaves through the
    // same handler.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBack'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_finish_back, "method 'onBack'");
    liveFinishBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The three close_mic views each get their own handler, and none of them is stored in a
    // fragment field, only in this binding.
    view = Utils.findRequiredView(source, R.id.close_mic, "method 'onCloseMic'");
    closeMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMic();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_mic_confirm, "method 'onCloseMicConfirm'");
    closeMicConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMicConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_mic_cancel, "method 'onCloseMicCancel'");
    closeMicCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseMicCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before the null check so the field can be cleared first while the lines
    // after it still reach the fragment.
    LiveVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be collected when the fragment outlives its
    // layout, and any later use of them shows up as a NullPointerException.
    target.playView = null;
    target.coverImageView = null;
    target.coverContainer = null;
    target.viewPager = null;
    target.finishView = null;
    target.paintingGiftPopupView = null;
    target.pushVideoView = null;
    target.closeMicContainer = null;
    target.micContainer = null;
    target.micUserAvatar = null;
    target.micUserName = null;
    target.micLoadingContainer = null;

    // Listeners are removed before each reference is dropped, because every anonymous listener
    // captures the fragment and would otherwise keep it reachable from the view.
    micContainerView.setOnClickListener(null);
    micContainerView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    liveFinishBackView.setOnClickListener(null);
    liveFinishBackView = null;
    closeMicView.setOnClickListener(null);
    closeMicView = null;
    closeMicConfirmView.setOnClickListener(null);
    closeMicConfirmView = null;
    closeMicCancelView.setOnClickListener(null);
    closeMicCancelView = null;
  }
}
