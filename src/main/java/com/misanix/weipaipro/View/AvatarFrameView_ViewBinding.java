/*
 * Assigns AvatarFrameView's five layout views by id and clears them on unbind; there are no click
 * listeners, so unbinding only nulls the fields.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class AvatarFrameView_ViewBinding implements Unbinder {
  private AvatarFrameView target;

  public AvatarFrameView_ViewBinding(AvatarFrameView target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw and name the field.
    target.effectImage = Utils.findRequiredViewAsType(source, R.id.effect_image, "field 'effectImage'", ImageView.class);
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatarContainer'", LinearLayout.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.enter2_avatarView, "field 'avatarView'", AvatarView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.enter2_level, "field 'levelView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.enter2_name, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    AvatarFrameView target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectImage = null;
    target.avatarContainer = null;
    target.avatarView = null;
    target.levelView = null;
    target.nameView = null;
  }
}
