/*
 * Binds PhoneLoginFragment to its views for ButterKnife. Utils.findRequiredView throws when an id
 * is missing from the layout. The constructor first assigns four fields. It then gives five views
 * debouncing listeners: four of them forward to onClick and the agreement text forwards to
 * underLineClick. Each clicked view is recorded so unbind can detach every listener in one loop
 * before clearing the fields and the target.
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
 * Looks up PhoneLoginFragment's views, assigns its fields and wires its click targets. unbind reverses all of
 * it.
 */
public class PhoneLoginFragment_ViewBinding<T extends PhoneLoginFragment> implements Unbinder {
  protected T target;

  /**
   * This list holds each view given a listener, so unbind needs no separate field per clickable
   * view.
   */
  private final java.util.List<View> clicked = new java.util.ArrayList<>();

  @UiThread
  public PhoneLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.phone_login_num, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.phone_login_pwd, "field 'password'", EditText.class);
    // The phone_login_tv view is both the loginBtn field and, further down, an onClick target.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.phone_login_tv, "field 'loginBtn'", View.class);
    // The login_agreement view is also bound twice: as this field and as the underLineClick
    // target.
    target.loginAgreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'loginAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_press_back, "method 'onClick'");
    clicked.add(view);
    // DebouncingOnClickListener drops a click that comes right after another one, which keeps a
    // double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_register, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // underLineClick takes no arguments, so the clicked view p0 is dropped.
    view = Utils.findRequiredView(source, R.id.login_agreement, "method 'underLineClick'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.underLineClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.account = null;
    target.password = null;
    target.loginBtn = null;
    target.loginAgreement = null;
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    // Emptying the list releases this binding's references to the views.
    clicked.clear();

    this.target = null;
  }
}
