/*
 * Connects the fragment's back button, recycler view and refresh layout by id and routes back
 * button taps to the fragment's onClick. Unbind nulls the fields and detaches the listener, and it
 * may run only once because a second call throws.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveAndForecastFragment_ViewBinding<T extends LiveAndForecastFragment> implements Unbinder {
  protected T target;

  private View clickView;

  public LiveAndForecastFragment_ViewBinding(final T target, View view) {
    this.target = target;

    // One lookup serves both the field and the click handler, so the description names both.
    View backView = Utils.findRequiredView(view, R.id.live_forecast_back, "field 'liveForecastBack' and method 'onClick'");
    target.liveForecastBack = Utils.castView(backView, R.id.live_forecast_back, "field 'liveForecastBack'", ImageView.class);
    // Kept so that unbind can remove the listener.
    clickView = backView;
    // The debouncing listener ignores further taps until the pending one has been handled, so a
    // quick double tap finishes the activity only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.liveForecastRecyclerView = Utils.findRequiredViewAsType(view, R.id.live_forecast_recycler_view, "field 'liveForecastRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveForecastBack = null;
    target.liveForecastRecyclerView = null;
    target.swipeRefreshLayout = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
