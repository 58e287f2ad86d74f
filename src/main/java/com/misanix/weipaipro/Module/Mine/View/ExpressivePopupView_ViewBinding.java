/*
 * Binds ExpressivePopupView's fields to views found in source by id, and routes clicks on the
 * cancel and OK buttons to dismiss along with the clicked view. The findRequired helpers fail at
 * once if a view is missing or has the wrong type. unbind may run only once: it nulls the target's
 * fields and detaches both click listeners, and a second call throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ExpressivePopupView_ViewBinding implements Unbinder {
  private ExpressivePopupView target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View popupCancelView;
  private View popupOkView;

  public ExpressivePopupView_ViewBinding(ExpressivePopupView target, View source) {
    this.target = target;

    target.popupDimmed = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'popupDimmed'");
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popup_container, "field 'popupContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.popup_cancel, "method 'dismiss'");
    popupCancelView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap starts only one dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_ok, "method 'dismiss'");
    popupOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressivePopupView target = this.target;
    // The target is cleared first, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupDimmed = null;
    target.etIdentify = null;
    target.etCount = null;
    target.etName = null;
    target.popupContainer = null;

    popupCancelView.setOnClickListener(null);
    popupCancelView = null;
    popupOkView.setOnClickListener(null);
    popupOkView = null;
  }
}
