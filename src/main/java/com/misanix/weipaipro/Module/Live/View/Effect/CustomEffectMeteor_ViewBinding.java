/*
 * Binds CustomEffectMeteor's textView to the effect_meteor_content view when ButterKnife.bind
 * runs, and clears that field on unbind.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class CustomEffectMeteor_ViewBinding implements Unbinder {
  private CustomEffectMeteor target;

  public CustomEffectMeteor_ViewBinding(CustomEffectMeteor target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.effect_meteor_content, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomEffectMeteor target = this.target;
    // Clearing target before nulling the field makes a second unbind throw rather than silently
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
