/*
 * Fills GameCaptureView's five view fields from a source view and clears them again in unbind. No
 * listeners are set here.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class GameCaptureView_ViewBinding implements Unbinder {
  private GameCaptureView target;

  /**
   * Each lookup throws if the id is missing or its view has another type, so a broken layout fails
   * at bind time.
   */
  public GameCaptureView_ViewBinding(GameCaptureView target, View source) {
    this.target = target;

    target.groupView = Utils.findRequiredViewAsType(source, R.id.game_group_view, "field 'groupView'", GameCaptureGroupView.class);
    target.guideContainerView = Utils.findRequiredViewAsType(source, R.id.game_capture_guide_container, "field 'guideContainerView'", FrameLayout.class);
    target.notifyView = Utils.findRequiredViewAsType(source, R.id.guide_notify, "field 'notifyView'", ImageView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.guide_camera, "field 'cameraView'", ImageView.class);
    target.screenView = Utils.findRequiredViewAsType(source, R.id.guide_screen, "field 'screenView'", ImageView.class);
  }

  /**
   * A second call throws because target was nulled by the first.
   */
  @Override
  public void unbind() {
    GameCaptureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupView = null;
    target.guideContainerView = null;
    target.notifyView = null;
    target.cameraView = null;
    target.screenView = null;
  }
}
