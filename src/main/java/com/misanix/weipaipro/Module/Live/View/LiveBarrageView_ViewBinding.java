/*
 * Binds the barrage view's avatar, name and content views into its fields and routes debounced
 * avatar taps to onTapAvatar(); unbind() clears the fields and the listener.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveBarrageView_ViewBinding implements Unbinder {
  private LiveBarrageView target;

  private View avatarClickView;

  public LiveBarrageView_ViewBinding(final LiveBarrageView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.barrage_avatar, "field 'avatarView' and method 'onTapAvatar'");
    // One lookup serves both the field and the click; castView checks that the found view is an
    // AvatarView and throws otherwise.
    target.avatarView = Utils.castView(view, R.id.barrage_avatar, "field 'avatarView'", AvatarView.class);
    // Kept so unbind() can detach the listener after the field is cleared.
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapAvatar();
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.barrage_name, "field 'nameView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.barrage_content, "field 'contentView'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveBarrageView target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.contentView = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
  }
}
