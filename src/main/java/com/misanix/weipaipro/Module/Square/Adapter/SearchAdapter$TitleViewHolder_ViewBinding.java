/*
 * Looks up the title text view and divider view in a TitleViewHolder's item view and stores them
 * in the holder's fields; unbind clears both fields again.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class SearchAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.TitleViewHolder target;

  public SearchAdapter$TitleViewHolder_ViewBinding(SearchAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // is not a TextView.
    target.effectTittle = Utils.findRequiredViewAsType(source, R.id.approach_effect_tittle, "field 'effectTittle'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    SearchAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectTittle = null;
    target.dividerView = null;
  }
}
