/*
 * Connects ContributionFragment's back button, tab strip and pager from the inflated layout, and
 * removes them again on unbind. The back view is looked up once, cast to ImageView and given a
 * DebouncingOnClickListener that calls the fragment's onClick. scrollBackView keeps a reference to
 * that view so unbind can take the listener off after the fragment's own fields have been cleared.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.misanix.weipaipro.R;

public class ContributionFragment_ViewBinding implements Unbinder {
  private ContributionFragment target;

  private View scrollBackView;

  public ContributionFragment_ViewBinding(final ContributionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'scrollBack' and method 'onClick'");
    target.scrollBack = Utils.castView(view, R.id.back, "field 'scrollBack'", ImageView.class);
    scrollBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive straight after one has been
    // handled, so a quick double tap does not trigger back navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tabSquare = Utils.findRequiredViewAsType(source, R.id.tab_square, "field 'tabSquare'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ContributionFragment target = this.target;
    // A second unbind throws here, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollBack = null;
    target.tabSquare = null;
    target.viewpager = null;

    // Removing the listener stops the view from calling back into a fragment whose bindings are
    // gone.
    scrollBackView.setOnClickListener(null);
    scrollBackView = null;
  }
}
