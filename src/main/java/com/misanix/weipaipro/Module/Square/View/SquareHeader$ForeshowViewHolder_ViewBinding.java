/*
 * Puts the four views of a forecast row into a ForeshowViewHolder and later releases them. The
 * constructor looks up each view by id in the row's source view and assigns it to the matching
 * holder field. unbind clears those fields and the held target.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class SquareHeader$ForeshowViewHolder_ViewBinding<T extends SquareHeader.ForeshowViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception that names the field if the id is missing or the view has
   * another type, so a layout change shows up here.
   */
  public SquareHeader$ForeshowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.foreshowTime = Utils.findRequiredViewAsType(source, R.id.foreshow_time, "field 'foreshowTime'", TextView.class);
    target.foreshowAvatar = Utils.findRequiredViewAsType(source, R.id.foreshow_avatar, "field 'foreshowAvatar'", AvatarView.class);
    target.foreshowName = Utils.findRequiredViewAsType(source, R.id.foreshow_name, "field 'foreshowName'", TextView.class);
    target.foreshowFansNum = Utils.findRequiredViewAsType(source, R.id.foreshow_fans_num, "field 'foreshowFansNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.foreshowTime = null;
    target.foreshowAvatar = null;
    target.foreshowName = null;
    target.foreshowFansNum = null;

    this.target = null;
  }
}
