/*
 * Binds LevelAlertPopupView's backdrop, container and level label by id, and sends confirm-button
 * clicks to onUserLevelConfirm through a debouncing listener, so a quick double tap hides only
 * once. unbind nulls those fields and detaches the click listener.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LevelAlertPopupView_ViewBinding implements Unbinder {
  private LevelAlertPopupView target;

  private View confirmButtonView;

  public LevelAlertPopupView_ViewBinding(LevelAlertPopupView target, View source) {
    this.target = target;

    target.dimmedView = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView'");
    target.containerView = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'containerView'", LinearLayout.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_level_confirm, "method 'onUserLevelConfirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserLevelConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    LevelAlertPopupView target = this.target;
    // A second unbind fails here, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dimmedView = null;
    target.containerView = null;
    target.userLevel = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
