/*
 * Connects a TitleViewHolder to its title text and its divider view on construction, and clears
 * both on unbind.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ApproachEffectAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ApproachEffectAdapter.TitleViewHolder target;

  public ApproachEffectAdapter$TitleViewHolder_ViewBinding(ApproachEffectAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.effectTittle = Utils.findRequiredViewAsType(source, R.id.approach_effect_tittle, "field 'effectTittle'", TextView.class);
    // The divider is looked up as a plain View, so any view class under divider_view is accepted.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    ApproachEffectAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind throws at the check above, and bindTitle on this holder would
    // hit null fields.
    this.target = null;

    target.effectTittle = null;
    target.dividerView = null;
  }
}
