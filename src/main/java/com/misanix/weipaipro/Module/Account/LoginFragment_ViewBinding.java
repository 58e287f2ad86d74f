/*
 * Butter Knife binding for LoginFragment. It fills the phone, password and login-button fields and
 * sends clicks on the login, back, register and forgot-password views to onClick. The login button
 * is both a field and a click target, so one findRequiredView lookup is cast and reused for both.
 * The other three clickable views are looked up for their listeners only. unbind nulls the fields
 * and removes the four listeners, and may run only once.
 */
package com.misanix.weipaipro.Module.Account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginView;

  private View backView;

  private View gotoRegisterView;

  private View forgetPassView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not an
    // EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    // Debouncing drops a repeat tap before the first is handled, so one double tap cannot send two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back has no field in the fragment, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_register, "method 'onClick'");
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgive_pass, "method 'onClick'");
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is needed because this.target is cleared before the fields are nulled.
    LoginFragment target = this.target;
    // A second call fails fast instead of touching listener references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPass = null;
    target.btLogin = null;

    // The stored views exist only so their listeners can be detached here.
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
  }
}
