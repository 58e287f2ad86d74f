/*
 * Binds WebViewFragment's views and clicks: the web view, title and share popup are found by id
 * into the fragment's fields, the common_press_back button calls onBack and the More button calls
 * onMore. unbind clears the fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.misanix.weipaipro.Module.Web;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Kept so that unbind can detach their click listeners.
   */
  private View backView;

  private View moreView;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type, so all three views must be present.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.sharePopupView = Utils.findRequiredViewAsType(source, R.id.share_popup_view, "field 'sharePopupView'", LiveSharePopupView.class);
    view = Utils.findRequiredView(source, R.id.common_press_back, "method 'onBack'");
    backView = view;
    // Debouncing ignores a repeat click that arrives before the previous one has been handled, so
    // a quick double tap does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_info_more, "method 'onMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMore();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail fast.
    this.target = null;

    // onBackPressedSupport and onBack use webView without a null check, so they depend on running
    // only while the views are bound.
    target.webView = null;
    target.titleView = null;
    target.sharePopupView = null;

    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
