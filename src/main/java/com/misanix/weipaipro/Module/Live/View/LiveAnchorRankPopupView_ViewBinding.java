/*
 * Binds the popup's three views from the inflated layout into its fields and routes taps on the
 * backdrop to dismiss(); unbind() reverses both.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveAnchorRankPopupView_ViewBinding implements Unbinder {
  private LiveAnchorRankPopupView target;

  private View dimmedView;

  public LiveAnchorRankPopupView_ViewBinding(final LiveAnchorRankPopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and uses this text to name the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView' and method 'dismiss'");
    target.dimmedView = view;
    dimmedView = view;
    // The debouncing listener drops a tap that comes right after another debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.containerView = Utils.findRequiredView(source, R.id.popup_container, "field 'containerView'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    LiveAnchorRankPopupView target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, LiveAnchorRankPopupView.loadUrl() skips its call.
    target.dimmedView = null;
    target.containerView = null;
    target.webView = null;

    dimmedView.setOnClickListener(null);
    dimmedView = null;
  }
}
