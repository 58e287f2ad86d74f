/*
 * Binds UserEditIntroFragment's views. Back and confirm are each looked up once, cast to their
 * field types and given click listeners that forward to onClick. The text box and the counter are
 * only assigned. unbind clears every field and listener, and throws if it is called twice.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class UserEditIntroFragment_ViewBinding implements Unbinder {
  private UserEditIntroFragment target;

  private View view2131755231;
  private View view2131755468;

  public UserEditIntroFragment_ViewBinding(final UserEditIntroFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'scrollBack' and method 'onClick'");
    // This view is both a field and a click target, so after the required lookup it is cast
    // separately to the field's type.
    target.scrollBack = Utils.castView(view, R.id.back, "field 'scrollBack'", ImageView.class);
    view2131755231 = view;
    // Debounced, so a double tap on confirm does not start two profile updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131755468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    target.numCount = Utils.findRequiredViewAsType(source, R.id.num_count, "field 'numCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserEditIntroFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollBack = null;
    target.tvConfirm = null;
    target.etIntro = null;
    target.numCount = null;

    // Detaching the listeners stops the views from holding the fragment.
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755468.setOnClickListener(null);
    view2131755468 = null;
  }
}
