/*
 * Connects a NormalViewHolder to the image view and the two text views in its item layout, and
 * later releases them. The constructor looks up each view by id and stores it in the holder's
 * field, and unbind may run only once after that.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ApproachEffectAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private ApproachEffectAdapter.NormalViewHolder target;

  public ApproachEffectAdapter$NormalViewHolder_ViewBinding(ApproachEffectAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, and the quoted
    // text names the field in that error.
    target.effectImage = Utils.findRequiredViewAsType(source, R.id.effect_image, "field 'effectImage'", ImageView.class);
    target.effectName = Utils.findRequiredViewAsType(source, R.id.effect_name, "field 'effectName'", TextView.class);
    target.effectExpireTime = Utils.findRequiredViewAsType(source, R.id.effect_expire_time, "field 'effectExpireTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproachEffectAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail at the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.effectImage = null;
    target.effectName = null;
    target.effectExpireTime = null;
  }
}
