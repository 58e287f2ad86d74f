/*
 * Wires the views of a live-stream user card layout into a LiveUserCardDialog and routes their
 * clicks to its handlers. The constructor looks up each required view in source, assigns the view
 * fields on target and installs debouncing click listeners. It keeps each clicked view in a
 * private field so unbind can later detach the listener. unbind reverses this: it nulls the
 * target's view fields, clears every listener it set and drops the target, so a second unbind
 * throws.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.VipView;

public class LiveUserCardDialog_ViewBinding<T extends LiveUserCardDialog> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in
   * target.avatarView.
   */
  private View avatarClick;

  private View followClick;

  private View closeClick;

  private View reportClick;

  private View homeClick;

  private View messageClick;

  public LiveUserCardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from source, so the
    // layout must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.live_user_card_avatar, "field 'avatarView' and method 'onHome'");
    target.avatarView = Utils.castView(view, R.id.live_user_card_avatar, "field 'avatarView'", AvatarView.class);
    avatarClick = view;
    // Tapping the avatar runs the same onHome handler as the home view bound further down.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.live_user_card_name, "field 'nameView'", TextView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.live_user_card_vip_view, "field 'vipView'", VipView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.live_user_card_desc, "field 'descView'", TextView.class);
    target.sendView = Utils.findRequiredViewAsType(source, R.id.live_user_card_send, "field 'sendView'", TextView.class);
    target.getView = Utils.findRequiredViewAsType(source, R.id.live_user_card_get, "field 'getView'", TextView.class);
    target.fansView = Utils.findRequiredViewAsType(source, R.id.live_user_card_interest, "field 'fansView'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.live_user_card_fans, "field 'followView'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.live_user_card_city, "field 'cityView'", TextView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.live_user_card_gender, "field 'genderView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.live_user_card_age, "field 'ageView'", TextView.class);
    // The follow control is both a field and a click target, so it is looked up once, then cast to
    // TextView and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.live_user_card_follow, "field 'followButton' and method 'onFollow'");
    target.followButton = Utils.castView(view, R.id.live_user_card_follow, "field 'followButton'", TextView.class);
    followClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView, so onFollow receives the button itself and
        // can change its text or state.
        target.onFollow(Utils.castParam(p0, "doClick", 0, "onFollow", 0, TextView.class));
      }
    });
    // Close, report, home and message are click-only views; the target holds none of them, and
    // only the private fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.live_user_card_close, "method 'onCancel'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_card_accusation_text, "method 'onReport'");
    reportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport(Utils.castParam(p0, "doClick", 0, "onReport", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_card_home, "method 'onHome'");
    homeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_user_card_message, "method 'onMessage'");
    messageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.nameView = null;
    target.vipView = null;
    target.descView = null;
    target.sendView = null;
    target.getView = null;
    target.fansView = null;
    target.followView = null;
    target.cityView = null;
    target.genderView = null;
    target.ageView = null;
    target.followButton = null;

    // Each listener captures target, so removing it stops the views from reaching the dialog after
    // unbinding.
    avatarClick.setOnClickListener(null);
    avatarClick = null;
    followClick.setOnClickListener(null);
    followClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    reportClick.setOnClickListener(null);
    reportClick = null;
    homeClick.setOnClickListener(null);
    homeClick = null;
    messageClick.setOnClickListener(null);
    messageClick = null;

    // Cleared last, so the guard at the top of unbind rejects any further call.
    this.target = null;
  }
}
