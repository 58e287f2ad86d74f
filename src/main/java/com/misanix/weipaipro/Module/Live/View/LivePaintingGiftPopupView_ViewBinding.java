/*
 * Connects LivePaintingGiftPopupView's annotated fields and click handlers to views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing when one is missing
 * or of the wrong type, and wires the close, clear, recharge and send buttons to the popup's
 * methods through debouncing listeners. The clicked views are kept in fields so unbind can detach
 * their listeners.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.PaintingGiftView;

public class LivePaintingGiftPopupView_ViewBinding implements Unbinder {
  private LivePaintingGiftPopupView target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View viewClosePaint;

  private View viewClearPaint;

  private View viewGiftRecharge;

  private View viewGiftSend;

  public LivePaintingGiftPopupView_ViewBinding(final LivePaintingGiftPopupView target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the view is missing.
    target.paintingGiftView = Utils.findRequiredViewAsType(source, R.id.area_paint, "field 'paintingGiftView'", PaintingGiftView.class);
    target.giftDiamond = Utils.findRequiredViewAsType(source, R.id.gift_diamond, "field 'giftDiamond'", TextView.class);
    target.drawTotalCount = Utils.findRequiredViewAsType(source, R.id.draw_total_count, "field 'drawTotalCount'", TextView.class);
    target.giftContainer = Utils.findRequiredViewAsType(source, R.id.paint_gift_container, "field 'giftContainer'", LinearLayout.class);
    target.drawIcon = Utils.findRequiredViewAsType(source, R.id.draw_icon, "field 'drawIcon'", ImageView.class);
    target.drawTips = Utils.findRequiredViewAsType(source, R.id.draw_tips, "field 'drawTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_paint, "method 'onClosePaint'");
    viewClosePaint = view;
    // Debouncing makes a rapid second tap be ignored rather than run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosePaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_paint, "method 'onClearPaint'");
    viewClearPaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_recharge, "method 'onRecharge'");
    viewGiftRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_send, "method 'onGiftSend'");
    viewGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftSend();
      }
    });
  }

  /**
   * Works once; a second call throws because target is already null. Nulling paintingGiftView
   * turns the popup's clear and send handlers into no-ops, since both check it for null.
   */
  @Override
  public void unbind() {
    LivePaintingGiftPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paintingGiftView = null;
    target.giftDiamond = null;
    target.drawTotalCount = null;
    target.giftContainer = null;
    target.drawIcon = null;
    target.drawTips = null;

    viewClosePaint.setOnClickListener(null);
    viewClosePaint = null;
    viewClearPaint.setOnClickListener(null);
    viewClearPaint = null;
    viewGiftRecharge.setOnClickListener(null);
    viewGiftRecharge = null;
    viewGiftSend.setOnClickListener(null);
    viewGiftSend = null;
  }
}
