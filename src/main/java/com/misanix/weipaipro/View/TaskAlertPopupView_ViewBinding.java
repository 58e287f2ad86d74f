/*
 * Binds the views of an inflated task alert layout into fields of a TaskAlertPopupView and wires
 * its refuse and accept buttons to onRefuse and onAccept. The constructor looks up each view by id
 * through ButterKnife's Utils, which throws if a required view is absent or has the wrong type. It
 * keeps the two clickable views so that unbind can later detach their listeners and null every
 * bound field. unbind may run only once per binding.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class TaskAlertPopupView_ViewBinding implements Unbinder {
  private TaskAlertPopupView target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View taskRefuseView;

  private View taskAcceptView;

  public TaskAlertPopupView_ViewBinding(TaskAlertPopupView target, View source) {
    this.target = target;

    View view;
    target.dimmedView = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView'");
    target.containerView = Utils.findRequiredView(source, R.id.popup_container, "field 'containerView'");
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", AvatarView.class);
    target.taskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'taskDesc'", TextView.class);
    // The refuse view is both stored as a Button field and given a click listener, so it is looked
    // up once and reused for both.
    view = Utils.findRequiredView(source, R.id.task_refuse, "field 'taskRefuse' and method 'onRefuse'");
    target.taskRefuse = Utils.castView(view, R.id.task_refuse, "field 'taskRefuse'", Button.class);
    taskRefuseView = view;
    // The anonymous listener captures target, so the popup stays reachable from this view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefuse();
      }
    });
    // The accept view gets only a click handler; no field on the popup receives it.
    view = Utils.findRequiredView(source, R.id.task_accept, "method 'onAccept'");
    taskAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccept();
      }
    });
  }

  @Override
  public void unbind() {
    TaskAlertPopupView target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dimmedView = null;
    target.containerView = null;
    target.userAvatar = null;
    target.taskDesc = null;
    target.taskRefuse = null;

    // Removing the listeners drops their captured reference to the popup, so the views no longer
    // hold it after unbind.
    taskRefuseView.setOnClickListener(null);
    taskRefuseView = null;
    taskAcceptView.setOnClickListener(null);
    taskAcceptView = null;
  }
}
