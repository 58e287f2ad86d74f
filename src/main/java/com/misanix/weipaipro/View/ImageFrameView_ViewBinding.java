/*
 * Fills the two view fields of an ImageFrameView from its inflated layout and clears them again on
 * unbind; a missing view or a wrong type makes the lookup fail at construction.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ImageFrameView_ViewBinding implements Unbinder {
  private ImageFrameView target;

  public ImageFrameView_ViewBinding(ImageFrameView target, View source) {
    this.target = target;

    target.effectImage = Utils.findRequiredViewAsType(source, R.id.effect_image, "field 'effectImage'", ImageView.class);
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatarContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageFrameView target = this.target;
    // A second unbind throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectImage = null;
    target.avatarContainer = null;
  }
}
