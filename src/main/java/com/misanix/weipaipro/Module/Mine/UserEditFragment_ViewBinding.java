/*
 * Connects UserEditFragment to its layout. The constructor looks up each label by id and stores it
 * in the fragment's fields. It also gives every editable row and the back button a click listener
 * that forwards to the fragment's onClick. Each clickable view is kept in a field so that unbind
 * can later remove its listener, and unbind then clears both the labels and these references.
 * unbind works only once: a second call throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class UserEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private UserEditFragment target;

  /**
   * One field for each clickable view, kept only so unbind can detach that view's listener.
   */
  private View view2131755454;
  private View view2131755455;
  private View view2131755457;
  private View view2131755459;
  private View view2131755462;
  private View view2131755464;
  private View view2131755466;
  private View view2131755231;

  public UserEditFragment_ViewBinding(final UserEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the layout lacks the id
    // or the view has a different type. The layout and these fields must therefore stay in step.
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
    target.mineMisanixId = Utils.findRequiredViewAsType(source, R.id.mine_misanix_id, "field 'mineMisanixId'", TextView.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    target.mineAge = Utils.findRequiredViewAsType(source, R.id.mine_age, "field 'mineAge'", TextView.class);
    target.mineGender = Utils.findRequiredViewAsType(source, R.id.mine_gender, "field 'mineGender'", TextView.class);
    target.mineCity = Utils.findRequiredViewAsType(source, R.id.mine_city, "field 'mineCity'", TextView.class);
    target.mineWithdraw = Utils.findRequiredViewAsType(source, R.id.mine_withdraw, "field 'mineWithdraw'", TextView.class);
    target.mineConstellation = Utils.findRequiredViewAsType(source, R.id.mine_constellation, "field 'mineConstellation'", TextView.class);
    // Row views are not stored on the fragment; only their clicks are used.
    view = Utils.findRequiredView(source, R.id.ll_mine_avatar, "method 'onClick'");
    view2131755454 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main looper, so a quick double tap does not open two sheets or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_misanix_id, "method 'onClick'");
    view2131755455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_name, "method 'onClick'");
    view2131755457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_age, "method 'onClick'");
    view2131755459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_gender, "method 'onClick'");
    view2131755462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_city, "method 'onClick'");
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_withdraw, "method 'onClick'");
    view2131755466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserEditFragment target = this.target;
    // Rejects a second unbind, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view hierarchy; any later use of these labels
    // would hit null.
    target.mineAvatar = null;
    target.mineMisanixId = null;
    target.mineName = null;
    target.mineAge = null;
    target.mineGender = null;
    target.mineCity = null;
    target.mineWithdraw = null;
    target.mineConstellation = null;

    // Removing each listener breaks that view's reference back to the fragment.
    view2131755454.setOnClickListener(null);
    view2131755454 = null;
    view2131755455.setOnClickListener(null);
    view2131755455 = null;
    view2131755457.setOnClickListener(null);
    view2131755457 = null;
    view2131755459.setOnClickListener(null);
    view2131755459 = null;
    view2131755462.setOnClickListener(null);
    view2131755462 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
    view2131755466.setOnClickListener(null);
    view2131755466 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
  }
}
