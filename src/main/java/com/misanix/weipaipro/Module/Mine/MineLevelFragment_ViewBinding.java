/*
 * Binds MineLevelFragment's five view fields and hooks the back arrow's click to onBack().
 * unbind() clears them once and throws if called again.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

/**
 * Binds the level screen. The only click listener is on the back arrow.
 */
public class MineLevelFragment_ViewBinding implements Unbinder {
  private MineLevelFragment target;

  private View viewBack;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view is not of the
   * requested class.
   */
  public MineLevelFragment_ViewBinding(final MineLevelFragment target, View source) {
    this.target = target;

    View view;
    target.mineLevelAvatar = Utils.findRequiredViewAsType(source, R.id.mine_level_avatar, "field 'mineLevelAvatar'", AvatarView.class);
    target.mineLevel = Utils.findRequiredViewAsType(source, R.id.mine_level, "field 'mineLevel'", TextView.class);
    target.mineLevelProgress = Utils.findRequiredViewAsType(source, R.id.mine_level_progress, "field 'mineLevelProgress'", ProgressBar.class);
    target.levelDValue = Utils.findRequiredViewAsType(source, R.id.mine_level_d_value, "field 'levelDValue'", TextView.class);
    // back is bound as a typed ImageView field, so the listener below is attached to that
    // already-resolved view without a second lookup.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // onBack is bound to the back arrow
    view = target.back;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced like the other bindings, so a quick second tap does not fire a second back
        // navigation.
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind() fails at the check
    // above instead of touching a released fragment.
    this.target = null;

    target.mineLevelAvatar = null;
    target.mineLevel = null;
    target.mineLevelProgress = null;
    target.levelDValue = null;
    target.back = null;

    // Removing the back listener releases the fragment reference it holds.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
