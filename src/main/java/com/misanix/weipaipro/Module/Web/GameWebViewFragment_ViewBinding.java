/*
 * Connects GameWebViewFragment's webView, titleView and back button to the inflated view. Each
 * lookup requires the view to exist with the right type. Back button clicks go through a
 * debouncing listener to the fragment's onClick. unbind undoes all of this and may run only once;
 * a second call throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Web;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.misanix.weipaipro.R;

public class GameWebViewFragment_ViewBinding<T extends GameWebViewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View pressBackView;

  public GameWebViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_press_back, "method 'onClick'");
    pressBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleView = null;

    pressBackView.setOnClickListener(null);
    pressBackView = null;

    this.target = null;
  }
}
