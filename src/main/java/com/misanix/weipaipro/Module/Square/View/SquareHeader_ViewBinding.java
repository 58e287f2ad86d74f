/*
 * Connects SquareHeader to its layout. The constructor fetches the banner, title text, list and
 * title strip by id into the header's fields. It also attaches a click listener to the find-more
 * view that calls the header's onClick. unbind nulls those fields, removes that listener and drops
 * the target, after which a second unbind throws.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.misanix.weipaipro.R;

public class SquareHeader_ViewBinding<T extends SquareHeader> implements Unbinder {
  protected T target;

  private View findMoreView;

  public SquareHeader_ViewBinding(final T target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.headerLive = Utils.findRequiredViewAsType(source, R.id.header_live, "field 'headerLive'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.header_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayoutLive = Utils.findRequiredViewAsType(source, R.id.relative_layout_live, "field 'relativeLayoutLive'", RelativeLayout.class);
    // The find-more view is kept in a field so unbind can later detach its listener.
    findMoreView = Utils.findRequiredView(source, R.id.header_find_more, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so quick repeated taps call onClick once.
    findMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.headerLive = null;
    target.recyclerView = null;
    target.relativeLayoutLive = null;

    findMoreView.setOnClickListener(null);
    findMoreView = null;

    this.target = null;
  }
}
