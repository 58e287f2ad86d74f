/*
 * Connects RegisterFragment to its layout. The constructor finds each view by id, stores the text
 * fields and buttons in the fragment, and routes clicks on the code, register and back views to
 * target.onClick. unbind reverses this by clearing those fields and listeners.
 */
package com.misanix.weipaipro.Module.Account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View getIdentifyView;

  private View registerView;

  private View backView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType fail if the source lacks the id or the view
   * has the wrong type, so the layout must contain every id used here.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_get_identify, "field 'btGetIdentify' and method 'onClick'");
    target.btGetIdentify = Utils.castView(view, R.id.bt_get_identify, "field 'btGetIdentify'", Button.class);
    getIdentifyView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the views twice. The
    // kept view references let the listeners be removed after the fragment's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPass = null;
    target.etIdentify = null;
    target.btGetIdentify = null;
    target.btRegister = null;

    getIdentifyView.setOnClickListener(null);
    getIdentifyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
