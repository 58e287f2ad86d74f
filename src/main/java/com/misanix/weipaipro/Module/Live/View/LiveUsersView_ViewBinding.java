/*
 * Connects LiveUsersView to its layout by looking up the required RecyclerView and assigning it to
 * the view's field; unbind clears that field and throws if called a second time.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveUsersView_ViewBinding implements Unbinder {
  private LiveUsersView target;

  public LiveUsersView_ViewBinding(LiveUsersView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveUsersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
