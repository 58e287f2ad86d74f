/*
 * Connects a CollectionAdapter.ViewHolder to the five views in its item layout. It wires taps on
 * the cover to the holder's onTapMedia and taps on the avatar to onTapUser. The constructor finds
 * each required view by id, casts it to the field's type and stores it in the holder. unbind
 * releases the fields and both listeners, and may run only once.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class CollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ViewHolder target;

  /**
   * The tapped views are kept here so unbind can remove their listeners even after the holder's
   * fields are null.
   */
  private View coverClickListenerView;

  private View avatarClickListenerView;

  public CollectionAdapter$ViewHolder_ViewBinding(final CollectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View anchorCoverView;
    View anchorAvatarView;
    // The view is found once as a plain View and then cast for the field, so the same instance
    // receives the click listener.
    anchorCoverView = Utils.findRequiredView(source, R.id.anchor_cover, "field 'anchorCover' and method 'onTapMedia'");
    target.anchorCover = Utils.castView(anchorCoverView, R.id.anchor_cover, "field 'anchorCover'", ImageView.class);
    coverClickListenerView = anchorCoverView;
    // A debouncing listener keeps rapid repeat taps from calling onTapMedia more than once.
    anchorCoverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTapMedia();
      }
    });
    anchorAvatarView = Utils.findRequiredView(source, R.id.anchor_avatar, "field 'anchorAvatar' and method 'onTapUser'");
    target.anchorAvatar = Utils.castView(anchorAvatarView, R.id.anchor_avatar, "field 'anchorAvatar'", AvatarView.class);
    avatarClickListenerView = anchorAvatarView;
    anchorAvatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTapUser();
      }
    });
    // These three text views have no listeners and are only looked up and stored.
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
    target.anchorLocation = Utils.findRequiredViewAsType(source, R.id.anchor_location, "field 'anchorLocation'", TextView.class);
    target.anchorWatch = Utils.findRequiredViewAsType(source, R.id.anchor_watch, "field 'anchorWatch'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorCover = null;
    target.anchorAvatar = null;
    target.anchorName = null;
    target.anchorLocation = null;
    target.anchorWatch = null;

    // The anonymous listeners captured the holder as a final variable, so removing them drops that
    // reference as well.
    coverClickListenerView.setOnClickListener(null);
    coverClickListenerView = null;
    avatarClickListenerView.setOnClickListener(null);
    avatarClickListenerView = null;
  }
}
