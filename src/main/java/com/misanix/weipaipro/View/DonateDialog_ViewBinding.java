/*
 * Connects DonateDialog's donateDiamonds text view to the given source view and attaches a
 * debouncing click listener to donate_cancel that calls onCancel. Both views must exist in the
 * source, or the lookup fails. unbind clears the field and the listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class DonateDialog_ViewBinding<T extends DonateDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from it.
   */
  private View cancelView;

  public DonateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.donateDiamonds = Utils.findRequiredViewAsType(source, R.id.donate_diamonds, "field 'donateDiamonds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.donate_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.donateDiamonds = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
