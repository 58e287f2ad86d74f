/*
 * Capture screen host that inflates its layout, holding the chat overlay (groupView) and a
 * three-step guide. setupGuideSteps makes each tap on the guide container advance the steps in
 * order: notify, then camera, then screen, then hidden. The code assumes the layout starts with
 * only the notify step visible.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.R;

public class GameCaptureView extends FrameLayout {
  /**
   * Public so the owner can reach the chat overlay directly.
   */
  @BindView(R.id.game_group_view) public GameCaptureGroupView groupView;
  @BindView(R.id.game_capture_guide_container) FrameLayout guideContainerView;
  @BindView(R.id.guide_notify) ImageView notifyView;
  @BindView(R.id.guide_camera) ImageView cameraView;
  @BindView(R.id.guide_screen) ImageView screenView;

  public GameCaptureView(Context context) {
    this(context, null);
  }

  public GameCaptureView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_game_capture, this);
    ButterKnife.bind(this);
  }

  /**
   * Each tap hides the current step and shows the next one. After the screen step, the tap also
   * hides the whole container. If no step is visible, taps do nothing.
   */
  public void setupGuideSteps() {
    guideContainerView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (notifyView.getVisibility() == View.VISIBLE) {
          notifyView.setVisibility(View.GONE);
          cameraView.setVisibility(View.VISIBLE);
        } else if (cameraView.getVisibility() == View.VISIBLE) {
          cameraView.setVisibility(View.GONE);
          screenView.setVisibility(View.VISIBLE);
        } else if (screenView.getVisibility() == View.VISIBLE) {
          screenView.setVisibility(View.GONE);
          guideContainerView.setVisibility(View.GONE);
        }
      }
    });
  }
}
