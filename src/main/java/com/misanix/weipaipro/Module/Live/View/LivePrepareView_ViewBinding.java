/*
 * Binds LivePrepareView's title, address and share-group fields to layout views by id, failing
 * when one is missing or of the wrong type, and wires the start button through a debouncing
 * listener to onPrepareStart.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LivePrepareView_ViewBinding implements Unbinder {
  private LivePrepareView target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewPrepareStart;

  public LivePrepareView_ViewBinding(final LivePrepareView target, View source) {
    this.target = target;

    View view;
    target.shareGroup = Utils.findRequiredViewAsType(source, R.id.prepare_group, "field 'shareGroup'", RadioGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prepare_title, "field 'titleView'", EditText.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.prepare_address, "field 'addressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prepare_start, "method 'onPrepareStart'");
    viewPrepareStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrepareStart();
      }
    });
  }

  /**
   * Works once and throws on a second call; clears the three view fields and detaches the start
   * button's listener.
   */
  @Override
  public void unbind() {
    LivePrepareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareGroup = null;
    target.titleView = null;
    target.addressView = null;

    viewPrepareStart.setOnClickListener(null);
    viewPrepareStart = null;
  }
}
