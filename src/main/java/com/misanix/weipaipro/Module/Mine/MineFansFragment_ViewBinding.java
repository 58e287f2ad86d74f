/*
 * ButterKnife binder for MineFansFragment. It finds the back ImageView, stores it in scrollBack,
 * and routes its debounced clicks to onClick. It then fills the list field, keeping the back view
 * so unbind can detach its listener. unbind nulls both fields and throws if the bindings were
 * already cleared.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class MineFansFragment_ViewBinding implements Unbinder {
  private MineFansFragment target;

  private View backView;

  public MineFansFragment_ViewBinding(final MineFansFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both the scrollBack field and the click target, so it is looked up once.
    view = Utils.findRequiredView(source, R.id.back, "field 'scrollBack' and method 'onClick'");
    target.scrollBack = Utils.castView(view, R.id.back, "field 'scrollBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_fans_ultimaterecyclerview, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFansFragment target = this.target;
    // target is set to null on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollBack = null;
    target.ultimateRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
