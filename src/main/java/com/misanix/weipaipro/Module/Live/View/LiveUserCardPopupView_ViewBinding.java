/*
 * Connects LiveUserCardPopupView to its inflated layout: the constructor finds each required view
 * by id, stores it in the matching field of target, and attaches click listeners that call the
 * view's handler methods. Views that take clicks are also kept in private fields so unbind can
 * detach their listeners. unbind reverses the constructor by nulling every view field on the
 * target and clearing each listener, and it can run only once.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveUserCardPopupView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LiveUserCardPopupView target;

  /**
   * Click-carrying views kept for unbind; report, home and message have no field on the target, so
   * these are their only references here.
   */
  private View viewPopupDimmed;

  private View viewUserFollow;

  private View viewUserForbid;

  private View viewUserHome;

  private View viewUserMic;

  private View viewUserManager;

  private View viewUserMessage;

  private View viewUserReport;

  public LiveUserCardPopupView_ViewBinding(final LiveUserCardPopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field and method in
    // this description, so a layout without these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView' and method 'dismiss'");
    target.dimmedView = view;
    viewPopupDimmed = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets, so a quick
    // double tap reaches dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.popupContainer = Utils.findRequiredView(source, R.id.popup_container, "field 'popupContainer'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'avatarView'", AvatarView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.live_user_fans_count, "field 'fansCount'", TextView.class);
    target.followCount = Utils.findRequiredViewAsType(source, R.id.live_user_follow_count, "field 'followCount'", TextView.class);
    target.receiveCount = Utils.findRequiredViewAsType(source, R.id.live_user_receive_count, "field 'receiveCount'", TextView.class);
    target.sendCount = Utils.findRequiredViewAsType(source, R.id.live_user_send_count, "field 'sendCount'", TextView.class);
    target.userPid = Utils.findRequiredViewAsType(source, R.id.live_user_pid, "field 'userPid'", TextView.class);
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.live_user_desc, "field 'userDesc'", TextView.class);
    // The view is looked up once and then cast to TextView, so the same object serves as the field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.live_user_follow, "field 'followButton' and method 'onFollow'");
    target.followButton = Utils.castView(view, R.id.live_user_follow, "field 'followButton'", TextView.class);
    viewUserFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for onFollow's sender parameter and reports
        // the method and parameter index if the cast fails.
        target.onFollow(Utils.castParam(p0, "doClick", 0, "onFollow", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_manager, "field 'managerButton' and method 'onManager'");
    target.managerButton = Utils.castView(view, R.id.live_user_manager, "field 'managerButton'", TextView.class);
    viewUserManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManager(Utils.castParam(p0, "doClick", 0, "onManager", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_forbid, "field 'forbidButton' and method 'onForbid'");
    target.forbidButton = Utils.castView(view, R.id.live_user_forbid, "field 'forbidButton'", TextView.class);
    viewUserForbid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForbid(Utils.castParam(p0, "doClick", 0, "onForbid", 0, TextView.class));
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.live_user_name, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_user_mic, "field 'micButton' and method 'onLinkMic'");
    target.micButton = Utils.castView(view, R.id.live_user_mic, "field 'micButton'", TextView.class);
    viewUserMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkMic();
      }
    });
    // Report, home and message are bound only for clicks; the popup view has no fields for them.
    view = Utils.findRequiredView(source, R.id.live_user_report, "method 'onReport'");
    viewUserReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_home, "method 'onHome'");
    viewUserHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_message, "method 'onMessage'");
    viewUserMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage();
      }
    });
  }

  @Override
  public void unbind() {
    LiveUserCardPopupView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the popup's handlers must not run, since the view fields they use are null.
    target.dimmedView = null;
    target.popupContainer = null;
    target.avatarView = null;
    target.fansCount = null;
    target.followCount = null;
    target.receiveCount = null;
    target.sendCount = null;
    target.userPid = null;
    target.userDesc = null;
    target.followButton = null;
    target.managerButton = null;
    target.forbidButton = null;
    target.nameView = null;
    target.micButton = null;

    // Clearing the listeners drops the anonymous listeners, each of which holds target.
    viewPopupDimmed.setOnClickListener(null);
    viewPopupDimmed = null;
    viewUserFollow.setOnClickListener(null);
    viewUserFollow = null;
    viewUserForbid.setOnClickListener(null);
    viewUserForbid = null;
    viewUserManager.setOnClickListener(null);
    viewUserManager = null;
    viewUserMic.setOnClickListener(null);
    viewUserMic = null;
    viewUserHome.setOnClickListener(null);
    viewUserHome = null;
    viewUserMessage.setOnClickListener(null);
    viewUserMessage = null;
    viewUserReport.setOnClickListener(null);
    viewUserReport = null;
  }
}
