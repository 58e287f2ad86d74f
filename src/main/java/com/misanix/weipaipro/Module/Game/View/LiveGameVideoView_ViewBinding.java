/*
 * Wires a LiveGameVideoView to its layout. It fills the groupView, menuContainer and
 * exitFullscreen fields and attaches debouncing click listeners that call the view's
 * exit-fullscreen, comment, gift and share handlers. unbind may be called only once; it nulls
 * those fields and removes each listener through the views kept in this class.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveGameVideoView_ViewBinding implements Unbinder {
  private LiveGameVideoView target;

  /**
   * The four kept views exist only so unbind can detach their listeners. The comment, gift and
   * share buttons have no field on the target at all.
   */
  private View exitFullscreenView;

  private View commentButton;

  private View giftButton;

  private View shareButton;

  public LiveGameVideoView_ViewBinding(final LiveGameVideoView target, View source) {
    this.target = target;

    View view;
    target.groupView = Utils.findRequiredViewAsType(source, R.id.game_video_group_view, "field 'groupView'", GameVideoGroupView.class);
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'menuContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_fullscreen, "field 'exitFullscreen' and method 'onExitFullscreen'");
    // findRequiredView returns a plain View. castView then checks that it is an ImageView and, if
    // it is not, fails with the field name in the error.
    target.exitFullscreen = Utils.castView(view, R.id.exit_fullscreen, "field 'exitFullscreen'", ImageView.class);
    exitFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitFullscreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_comment_btn, "method 'onComment'");
    commentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_gift_btn, "method 'onGift'");
    giftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_btn, "method 'onShare'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    LiveGameVideoView target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupView = null;
    target.menuContainer = null;
    target.exitFullscreen = null;

    // Listeners are cleared through the kept views, since the target's fields were nulled above
    // and three of the buttons never had a target field.
    exitFullscreenView.setOnClickListener(null);
    exitFullscreenView = null;
    commentButton.setOnClickListener(null);
    commentButton = null;
    giftButton.setOnClickListener(null);
    giftButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
