/*
 * Binds MessageActivity's title text view and sends clicks on the back view to its onBack handler.
 * unbind nulls the field, removes the listener and clears the target, and throws if called a
 * second time.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from the back view.
   */
  private View backClick;

  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'titleView'", TextView.class);
    // Throws if the layout has no back id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;

    backClick.setOnClickListener(null);
    backClick = null;

    this.target = null;
  }
}
