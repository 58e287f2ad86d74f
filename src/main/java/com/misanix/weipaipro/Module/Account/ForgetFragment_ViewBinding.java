/*
 * Butter Knife binding for ForgetFragment. It fills the fragment's eight view fields from the
 * inflated layout and routes clicks on the back, get-code and confirm views to onClick. Views that
 * are both a field and a click target are found with findRequiredView and then cast, so one lookup
 * serves both purposes. The others use findRequiredViewAsType. unbind nulls the fields, removes
 * the three listeners and may run only once.
 */
package com.misanix.weipaipro.Module.Account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ForgetFragment_ViewBinding implements Unbinder {
  private ForgetFragment target;

  private View backView;

  private View getIdentifyView;

  private View registerView;

  public ForgetFragment_ViewBinding(final ForgetFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names both the field and the method, so a lookup error points at
    // every binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'scrollBack' and method 'onClick'");
    // castView throws if the view with this id is not an ImageView, and the message names the
    // field.
    target.scrollBack = Utils.castView(view, R.id.back, "field 'scrollBack'", ImageView.class);
    backView = view;
    // Debouncing drops a repeat tap before the first is handled, which matters here because each
    // handled tap sends a request or opens a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only read and written by the fragment, so no listener is attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_get_identify, "field 'btGetIdentify' and method 'onClick'");
    target.btGetIdentify = Utils.castView(view, R.id.bt_get_identify, "field 'btGetIdentify'", Button.class);
    getIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerText = Utils.findRequiredViewAsType(source, R.id.register_text, "field 'registerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept because this.target is cleared before the fields are nulled.
    ForgetFragment target = this.target;
    // A second call fails fast instead of dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds views from a destroyed layout.
    target.scrollBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etPass = null;
    target.etIdentify = null;
    target.btGetIdentify = null;
    target.registerText = null;
    target.btRegister = null;

    // The view references exist only so their listeners can be detached here.
    backView.setOnClickListener(null);
    backView = null;
    getIdentifyView.setOnClickListener(null);
    getIdentifyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
