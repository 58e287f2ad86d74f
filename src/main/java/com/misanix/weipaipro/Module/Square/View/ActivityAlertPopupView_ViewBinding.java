/*
 * Resolves the popup's dimmed backdrop, container, background image and OK button into its fields.
 * It attaches debounced click listeners so that button_ok calls onButtonOk and view_close calls
 * onCloseView. unbind nulls the four fields and removes both listeners; the close view has no
 * field, so it is reached through closeView.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ActivityAlertPopupView_ViewBinding implements Unbinder {
  private ActivityAlertPopupView target;

  private View buttonOkView;

  private View closeView;

  public ActivityAlertPopupView_ViewBinding(final ActivityAlertPopupView target, View source) {
    this.target = target;

    View view;
    target.dimmedView = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView'");
    target.containerView = Utils.findRequiredViewAsType(source, R.id.popup_container, "field 'containerView'", FrameLayout.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    // button_ok serves both a field and a click method, so the view is found once and is cast only
    // for the field.
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onButtonOk'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", Button.class);
    buttonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_close, "method 'onCloseView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseView();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAlertPopupView target = this.target;
    // Throws on a second call because the first call cleared target, and the listener view fields
    // are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dimmedView = null;
    target.containerView = null;
    target.imageBg = null;
    target.buttonOk = null;

    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
