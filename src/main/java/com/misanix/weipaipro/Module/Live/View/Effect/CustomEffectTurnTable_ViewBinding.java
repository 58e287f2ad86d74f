/*
 * Binds CustomEffectTurnTable's four view fields, the turntable, the white and yellow backgrounds
 * and the selection marker, by id when ButterKnife.bind runs, and nulls them on unbind. Each
 * lookup fails at bind time if the layout lacks that id.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.TurnTableView;

public class CustomEffectTurnTable_ViewBinding implements Unbinder {
  private CustomEffectTurnTable target;

  public CustomEffectTurnTable_ViewBinding(CustomEffectTurnTable target, View source) {
    this.target = target;

    // The field name string is used only in the error message when the view is missing or has the
    // wrong type.
    target.turnTableView = Utils.findRequiredViewAsType(source, R.id.span_scale_space, "field 'turnTableView'", TurnTableView.class);
    target.whiteBg = Utils.findRequiredViewAsType(source, R.id.span_white_bg, "field 'whiteBg'", ImageView.class);
    target.yellowBg = Utils.findRequiredViewAsType(source, R.id.span_yellow_bg, "field 'yellowBg'", ImageView.class);
    target.tableSelected = Utils.findRequiredViewAsType(source, R.id.turn_table_selected, "field 'tableSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomEffectTurnTable target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnTableView = null;
    target.whiteBg = null;
    target.yellowBg = null;
    target.tableSelected = null;
  }
}
