/*
 * Butter Knife binding that routes clicks on the four login views of AccountFragment's layout to
 * its onClick. The constructor looks up each view, keeps a reference to it and installs a
 * debouncing listener. unbind removes those listeners and drops the references. It may run only
 * once.
 */
package com.misanix.weipaipro.Module.Account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View loginByPhoneView;

  private View loginByWeixinView;

  private View loginByQqView;

  private View loginByWeiboView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted text names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.login_by_phone, "method 'onClick'");
    loginByPhoneView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap will not start two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_weixin, "method 'onClick'");
    loginByWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_qq, "method 'onClick'");
    loginByQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_weibo, "method 'onClick'");
    loginByWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast, because the view references below would already be null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are kept as fields only so their listeners can be removed here.
    loginByPhoneView.setOnClickListener(null);
    loginByPhoneView = null;
    loginByWeixinView.setOnClickListener(null);
    loginByWeixinView = null;
    loginByQqView.setOnClickListener(null);
    loginByQqView = null;
    loginByWeiboView.setOnClickListener(null);
    loginByWeiboView = null;
  }
}
