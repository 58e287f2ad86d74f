/*
 * Assigns LiveEnter1View's textView from source by id, throwing if it is missing or not a
 * TextView; unbind clears it, and a second unbind throws because target is nulled first.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveEnter1View_ViewBinding implements Unbinder {
  private LiveEnter1View target;

  public LiveEnter1View_ViewBinding(LiveEnter1View target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveEnter1View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
