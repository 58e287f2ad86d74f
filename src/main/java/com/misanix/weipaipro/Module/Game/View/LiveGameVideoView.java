/*
 * Frame layout that inflates the live game video layout into itself and binds its children. It
 * routes the comment, gift and share buttons to the embedded GameVideoGroupView. The
 * exit-fullscreen button acts only after a listener has been set: it then hides itself, restores
 * the group view's layout and notifies the listener, in that order.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.R;

public class LiveGameVideoView extends FrameLayout {

  public interface ExitFullscreenListener {
    void onExit();
  }

  @BindView(R.id.game_video_group_view) public GameVideoGroupView groupView;
  @BindView(R.id.menu_container) LinearLayout menuContainer;
  @BindView(R.id.exit_fullscreen) public ImageView exitFullscreen;
  /**
   * Null until setListener is called; while it is null, taps on the exit button do nothing, and
   * the button stays visible.
   */
  private ExitFullscreenListener exitListener;

  public LiveGameVideoView(Context context) {
    this(context, null);
  }

  public LiveGameVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveGameVideoView(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);
    // Inflation must come before ButterKnife.bind, because binding looks up the ids among the
    // children that were just inflated.
    inflate(context, R.layout.view_live_game_video, this);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.live_comment_btn) void onComment() {
    groupView.clearInput();
  }

  @OnClick(R.id.live_gift_btn) void onGift() {
    // 送礼物交由group view处理
    groupView.liveGiftPopupView.show();
  }

  @OnClick(R.id.live_share_btn) void onShare() {
    groupView.liveSharePopupView.show(false);
  }

  @OnClick(R.id.exit_fullscreen) void onExitFullscreen() {
    if (exitListener != null) {
      exitFullscreen.setVisibility(GONE);
      groupView.restoreLayout();
      exitListener.onExit();
    }
  }

  public void setListener(ExitFullscreenListener listener) {
    exitListener = listener;
  }
}
