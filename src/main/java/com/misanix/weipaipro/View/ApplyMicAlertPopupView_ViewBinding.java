/*
 * Connects ApplyMicAlertPopupView's fields to its layout and routes the refuse and accept buttons
 * to onRefuse and onAccept. unbind clears the fields and listeners and may run only once.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ApplyMicAlertPopupView_ViewBinding implements Unbinder {
  private ApplyMicAlertPopupView target;

  private View refuseClickView;

  private View acceptClickView;

  public ApplyMicAlertPopupView_ViewBinding(final ApplyMicAlertPopupView target, View source) {
    this.target = target;

    View view;
    // The dimmed backdrop and the container are kept as plain views, with no type cast.
    target.dimmedView = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView'");
    target.containerView = Utils.findRequiredView(source, R.id.popup_container, "field 'containerView'");
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'userAvatar'", AvatarView.class);
    target.taskDesc = Utils.findRequiredViewAsType(source, R.id.apply_desc, "field 'taskDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_refuse, "field 'applyRefuse' and method 'onRefuse'");
    // The refuse view is both a field and a click target, so it is cast to Button once it is
    // found.
    target.applyRefuse = Utils.castView(view, R.id.apply_refuse, "field 'applyRefuse'", Button.class);
    refuseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefuse();
      }
    });
    // The accept button only gets a listener; no field on the popup holds it.
    view = Utils.findRequiredView(source, R.id.apply_accept, "method 'onAccept'");
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccept();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyMicAlertPopupView target = this.target;
    // Throws on a repeated call, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dimmedView = null;
    target.containerView = null;
    target.userAvatar = null;
    target.taskDesc = null;
    target.applyRefuse = null;

    // Detaching the listeners drops their reference to the popup, so the buttons no longer hold
    // it.
    refuseClickView.setOnClickListener(null);
    refuseClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
  }
}
