/*
 * Fills a ContributionHeader's avatar, info text, count text and follow button fields from its
 * view. Clicks on both the avatar and the follow button go to the single onClick method, which
 * tells them apart by view id. unbind nulls the four fields, detaches both listeners and may run
 * only once.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class ContributionHeader_ViewBinding implements Unbinder {
  private ContributionHeader target;

  private View userAvatarView;

  private View btFollowView;

  public ContributionHeader_ViewBinding(final ContributionHeader target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", AvatarView.class);
    userAvatarView = view;
    // The debounced listener passes the clicked view on, so onClick receives the avatar view and
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
    target.receiveCount = Utils.findRequiredViewAsType(source, R.id.receive_count, "field 'receiveCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_follow, "field 'btFollow' and method 'onClick'");
    target.btFollow = Utils.castView(view, R.id.bt_follow, "field 'btFollow'", Button.class);
    btFollowView = view;
    // Same onClick target as the avatar; onClick's switch on the view id makes this one send the
    // follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContributionHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userMultiInfo = null;
    target.receiveCount = null;
    target.btFollow = null;

    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    btFollowView.setOnClickListener(null);
    btFollowView = null;
  }
}
