/*
 * Binds one task row's holder to its row view. The parent layout, the description and the price
 * are looked up by id and cast, and a missing view or one of another type raises an error naming
 * the field. No listeners are attached here, so unbind only nulls the three fields. It throws on a
 * second call because target is already cleared.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveTaskPopupView$TaskViewHolder_ViewBinding implements Unbinder {
  private LiveTaskPopupView.TaskViewHolder target;

  public LiveTaskPopupView$TaskViewHolder_ViewBinding(LiveTaskPopupView.TaskViewHolder target,
      View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.taskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'taskDesc'", TextView.class);
    target.taskPrice = Utils.findRequiredViewAsType(source, R.id.task_price, "field 'taskPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveTaskPopupView.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.taskDesc = null;
    target.taskPrice = null;
  }
}
