/*
 * Connects a LiveEnter2View to its layout: the constructor finds three required child views by id
 * under source, casts each one and stores it in the target's fields, and unbind clears them so the
 * views are no longer referenced.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveEnter2View_ViewBinding implements Unbinder {
  private LiveEnter2View target;

  public LiveEnter2View_ViewBinding(LiveEnter2View target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.enter2_name, "field 'nameView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.enter2_avatarView, "field 'avatarView'", AvatarView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.enter2_level, "field 'levelView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveEnter2View target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.avatarView = null;
    target.levelView = null;
  }
}
