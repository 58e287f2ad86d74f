/*
 * Connects ChannelFragment to its layout. The constructor finds the required views, writes them
 * into the fragment's bound fields and routes taps on the search and contribute buttons to the
 * fragment's onClick. unbind clears those fields and listeners and drops the target, so a second
 * unbind throws. The fields are nulled there, which is why the fragment's animation hooks check
 * searchGuide for null.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.misanix.weipaipro.Module.Square.View.ActivityAlertPopupView;
import com.misanix.weipaipro.R;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  private View squareSearchView;

  private View squareContributeView;

  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or has another type, naming the
    // field in the message.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.square_tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.squareViewpager = Utils.findRequiredViewAsType(source, R.id.square_viewpager, "field 'squareViewpager'", ViewPager.class);
    target.searchGuide = Utils.findRequiredViewAsType(source, R.id.square_search_guide, "field 'searchGuide'", TextView.class);
    target.alertPopupView = Utils.findRequiredViewAsType(source, R.id.alert_popup_view, "field 'alertPopupView'", ActivityAlertPopupView.class);
    view = Utils.findRequiredView(source, R.id.square_search, "method 'onClick'");
    squareSearchView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first has been handled,
    // so rapid taps do not post several fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.square_contribute, "method 'onClick'");
    squareContributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    // A null target means unbind already ran; calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.squareViewpager = null;
    target.searchGuide = null;
    target.alertPopupView = null;

    // The listeners are removed so the views no longer hold a reference back to the fragment.
    squareSearchView.setOnClickListener(null);
    squareSearchView = null;
    squareContributeView.setOnClickListener(null);
    squareContributeView = null;
  }
}
