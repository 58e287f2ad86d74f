/*
 * Binds MessageListActivity's back view to its onBack handler and keeps that view so unbind can
 * detach the listener. The target has no view fields to null, and unbind throws if the binding was
 * already cleared.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  private View backClick;

  public MessageListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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


    backClick.setOnClickListener(null);
    backClick = null;

    this.target = null;
  }
}
