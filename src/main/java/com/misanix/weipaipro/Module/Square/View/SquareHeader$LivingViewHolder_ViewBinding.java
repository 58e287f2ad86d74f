/*
 * Does the same for a live-video row. The constructor fetches the avatar, name and watcher-count
 * views from the source view into a LivingViewHolder. unbind nulls them and drops the target, so
 * unbind succeeds only once per binding.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class SquareHeader$LivingViewHolder_ViewBinding<T extends SquareHeader.LivingViewHolder> implements Unbinder {
  protected T target;

  public SquareHeader$LivingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the named id to exist with the declared type, otherwise construction
    // throws.
    target.livingAvatar = Utils.findRequiredViewAsType(source, R.id.living_avatar, "field 'livingAvatar'", AvatarView.class);
    target.livingName = Utils.findRequiredViewAsType(source, R.id.living_name, "field 'livingName'", TextView.class);
    target.livingWatchingNum = Utils.findRequiredViewAsType(source, R.id.living_watching_num, "field 'livingWatchingNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.livingAvatar = null;
    target.livingName = null;
    target.livingWatchingNum = null;

    this.target = null;
  }
}
