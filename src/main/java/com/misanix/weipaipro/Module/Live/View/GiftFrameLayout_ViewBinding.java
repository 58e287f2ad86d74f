/*
 * Butter Knife binding: the constructor looks up each view of the gift banner by id and stores it
 * in the target's fields, failing with the given field description if a view is missing or has the
 * wrong type. unbind sets those fields back to null and can run only once.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class GiftFrameLayout_ViewBinding<T extends GiftFrameLayout> implements Unbinder {
  protected T target;

  public GiftFrameLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.anim_rl = Utils.findRequiredView(source, R.id.animation_person_rl, "field 'anim_rl'");
    target.giftImageView = Utils.findRequiredViewAsType(source, R.id.animation_gift, "field 'giftImageView'", ImageView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.gift_framelayout_username, "field 'usernameTextView'", TextView.class);
    target.giftDescTextView = Utils.findRequiredViewAsType(source, R.id.gift_framelayout_desc, "field 'giftDescTextView'", TextView.class);
    target.giftComboTextView = Utils.findRequiredViewAsType(source, R.id.animation_num, "field 'giftComboTextView'", LiveStrokeTextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'avatarView'", AvatarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.anim_rl = null;
    target.giftImageView = null;
    target.usernameTextView = null;
    target.giftDescTextView = null;
    target.giftComboTextView = null;
    target.avatarView = null;

    this.target = null;
  }
}
