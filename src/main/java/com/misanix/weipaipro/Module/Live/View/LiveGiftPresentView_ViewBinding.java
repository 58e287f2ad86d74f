/*
 * Butter Knife binding that finds the two gift slots by id as GiftFrameLayout, failing if either
 * is missing or has the wrong type. unbind clears both fields and throws IllegalStateException if
 * it is called twice.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveGiftPresentView_ViewBinding<T extends LiveGiftPresentView> implements Unbinder {
  protected T target;

  public LiveGiftPresentView_ViewBinding(T target, View source) {
    this.target = target;

    target.giftFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.gift_frame_layout1, "field 'giftFrameLayout1'", GiftFrameLayout.class);
    target.giftFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.gift_frame_layout2, "field 'giftFrameLayout2'", GiftFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.giftFrameLayout1 = null;
    target.giftFrameLayout2 = null;

    this.target = null;
  }
}
