/*
 * Binds PhoneRegistStep2Fragment to its views for ButterKnife. The constructor assigns three
 * fields by id, then gives three views debouncing listeners that all forward to target.onClick, so
 * onClick must tell them apart by view id. Each clicked view goes into clicked so unbind can
 * detach the listeners in a loop, then null the fields and the target.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

/**
 * Looks up PhoneRegistStep2Fragment's views, assigns its fields and wires its click targets. unbind reverses all of
 * it.
 */
public class PhoneRegistStep2Fragment_ViewBinding<T extends PhoneRegistStep2Fragment> implements Unbinder {
  protected T target;

  /**
   * This list holds every view given a listener, for unbind to clear.
   */
  private final java.util.List<View> clicked = new java.util.ArrayList<>();

  @UiThread
  public PhoneRegistStep2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.registNumFromStep1 = Utils.findRequiredViewAsType(source, R.id.registNum_step2, "field 'registNumFromStep1'", TextView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.regist_confire_num, "field 'verifyCode'", EditText.class);
    // The setp2_remian_time view is both the remainTimeTv field and one of the click targets
    // below.
    target.remainTimeTv = Utils.findRequiredViewAsType(source, R.id.setp2_remian_time, "field 'remainTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regist_setp2_confirm, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_press_back, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setp2_remian_time, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registNumFromStep1 = null;
    target.verifyCode = null;
    target.remainTimeTv = null;
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    // Emptying the list releases the binding's references to the clicked views.
    clicked.clear();

    this.target = null;
  }
}
