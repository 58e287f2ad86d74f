/*
 * Wires the get_more view inside a MoreViewHolder's item view to the holder's onGetMore method
 * through a debounced click listener, and removes that wiring on unbind.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class SearchAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.MoreViewHolder target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View getMoreView;

  public SearchAdapter$MoreViewHolder_ViewBinding(final SearchAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_more, "method 'onGetMore'");
    getMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMore();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAdapter.MoreViewHolder target = this.target;
    // A second unbind call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    getMoreView.setOnClickListener(null);
    getMoreView = null;
  }
}
