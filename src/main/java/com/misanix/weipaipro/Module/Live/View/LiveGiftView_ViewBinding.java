/*
 * Wires the two gift slots of `LiveGiftView` to their views in the inflated layout and clears them
 * again on unbind.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveGiftView_ViewBinding implements Unbinder {
  private LiveGiftView target;

  public LiveGiftView_ViewBinding(LiveGiftView target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view has another type, so a
    // layout mismatch fails at bind time.
    target.giftFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.gift_frame_layout1, "field 'giftFrameLayout1'", LiveGiftAnimView.class);
    target.giftFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.gift_frame_layout2, "field 'giftFrameLayout2'", LiveGiftAnimView.class);
  }

  @Override
  public void unbind() {
    LiveGiftView target = this.target;
    // A second `unbind` throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftFrameLayout1 = null;
    target.giftFrameLayout2 = null;
  }
}
