/*
 * Butter Knife binding for LiveGameCaptureFragment. The constructor looks up the fragment's views
 * in the inflated source view, stores them in the fragment's fields, and attaches debounced
 * listeners that call close on three buttons. unbind reverses this once by nulling the fields and
 * removing the listeners, and a second call throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Game.View.GameCaptureView;
import com.misanix.weipaipro.Module.Game.View.GameFinishView;
import com.misanix.weipaipro.Module.Game.View.GamePrepareView;
import com.misanix.weipaipro.R;

public class LiveGameCaptureFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private LiveGameCaptureFragment target;

  /**
   * These three view fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131755321;

  private View view2131756038;

  private View view2131755991;

  public LiveGameCaptureFragment_ViewBinding(final LiveGameCaptureFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong type fails at once with an exception naming the field.
    target.gamePrepareView = Utils.findRequiredViewAsType(source, R.id.game_prepare_view, "field 'gamePrepareView'", GamePrepareView.class);
    target.gameFinishView = Utils.findRequiredViewAsType(source, R.id.game_finish_view, "field 'gameFinishView'", GameFinishView.class);
    target.gameCaptureView = Utils.findRequiredViewAsType(source, R.id.game_capture_view, "field 'gameCaptureView'", GameCaptureView.class);
    // btn_close is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'close'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131755321 = view;
    // Debouncing collapses rapid repeated taps so close is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.liveCover = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'liveCover'", ImageView.class);
    // This button and game_capture_close are click targets only, so they get no fragment field.
    view = Utils.findRequiredView(source, R.id.live_finish_back, "method 'close'");
    view2131756038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_capture_close, "method 'close'");
    view2131755991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LiveGameCaptureFragment target = this.target;
    // Copying to a local variable and nulling the field first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view is gone.
    target.gamePrepareView = null;
    target.gameFinishView = null;
    target.gameCaptureView = null;
    target.btnClose = null;
    target.liveCover = null;

    // Listeners are removed so the views no longer call into the fragment.
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131756038.setOnClickListener(null);
    view2131756038 = null;
    view2131755991.setOnClickListener(null);
    view2131755991 = null;
  }
}
