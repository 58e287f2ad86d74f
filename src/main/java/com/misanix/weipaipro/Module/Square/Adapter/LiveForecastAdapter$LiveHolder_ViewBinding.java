/*
 * Looks up the five views of a live row, including the living container and the watcher count
 * label, and stores them in the holder's fields; unbind nulls them again. Binding happens in the
 * constructor, and unbind may run only once before it throws.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveForecastAdapter$LiveHolder_ViewBinding<T extends LiveForecastAdapter.LiveHolder> implements Unbinder {
  protected T target;

  public LiveForecastAdapter$LiveHolder_ViewBinding(T target, View view) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is missing or the
    // view's type does not match.
    target.liveForecastAvatar = Utils.findRequiredViewAsType(view, R.id.live_forecast_avatar, "field 'liveForecastAvatar'", AvatarView.class);
    target.liveName = Utils.findRequiredViewAsType(view, R.id.live_name, "field 'liveName'", TextView.class);
    target.living = Utils.findRequiredViewAsType(view, R.id.living, "field 'living'", LinearLayout.class);
    target.isFollowed = Utils.findRequiredViewAsType(view, R.id.is_followed, "field 'isFollowed'", TextView.class);
    target.watching = Utils.findRequiredViewAsType(view, R.id.watching, "field 'watching'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveForecastAvatar = null;
    target.liveName = null;
    target.living = null;
    target.isFollowed = null;
    target.watching = null;

    this.target = null;
  }
}
