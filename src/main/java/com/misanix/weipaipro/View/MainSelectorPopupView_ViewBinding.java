/*
 * Connects a MainSelectorPopupView to its layout. The dim layer, container and three options are
 * stored in the view's fields. The dim layer, the options and the close button each get a click
 * listener that calls dismiss with the tapped view. The five clickable views are also kept here so
 * unbind can detach their listeners.
 */
package com.misanix.weipaipro.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class MainSelectorPopupView_ViewBinding implements Unbinder {
  private MainSelectorPopupView target;

  /**
   * These are held only to remove click listeners in unbind; the close button has no field on the
   * target, so closeTarget is its sole reference here.
   */
  private View dimmedTarget;

  private View liveTarget;

  private View recordTarget;

  private View screenTarget;

  private View closeTarget;

  public MainSelectorPopupView_ViewBinding(final MainSelectorPopupView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView' and method 'dismiss'");
    target.dimmedView = view;
    dimmedTarget = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // does not run dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
    target.popupContainer = Utils.findRequiredView(source, R.id.popup_container, "field 'popupContainer'");
    view = Utils.findRequiredView(source, R.id.main_selector_live, "field 'selectorLive' and method 'dismiss'");
    target.selectorLive = view;
    liveTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_selector_record, "field 'selectorRecord' and method 'dismiss'");
    target.selectorRecord = view;
    recordTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_selector_screen, "field 'selectorScreen' and method 'dismiss'");
    target.selectorScreen = view;
    screenTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_selector_close, "method 'dismiss'");
    closeTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainSelectorPopupView target = this.target;
    // Unbinding twice throws. After the first call the target's fields are null and every listener
    // is detached, so later taps do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dimmedView = null;
    target.popupContainer = null;
    target.selectorLive = null;
    target.selectorRecord = null;
    target.selectorScreen = null;

    dimmedTarget.setOnClickListener(null);
    dimmedTarget = null;
    liveTarget.setOnClickListener(null);
    liveTarget = null;
    recordTarget.setOnClickListener(null);
    recordTarget = null;
    screenTarget.setOnClickListener(null);
    screenTarget = null;
    closeTarget.setOnClickListener(null);
    closeTarget = null;
  }
}
