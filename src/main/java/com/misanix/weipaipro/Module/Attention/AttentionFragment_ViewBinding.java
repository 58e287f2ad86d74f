/*
 * ButterKnife binding for AttentionFragment. The constructor looks up the recycler view and the
 * camera button in the inflated layout and routes button clicks to onCamera. unbind reverses this,
 * nulling the fragment's field and detaching the click listener.
 */
package com.misanix.weipaipro.Module.Attention;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  private View functionCameraView;

  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so the layout must contain
    // both views.
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.function_camera, "method 'onCamera'");
    functionCameraView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps opens one action
    // sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamera();
      }
    });
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ultimateRecyclerView is null, which is what the fragment's null checks in its
    // load callbacks guard against.
    target.ultimateRecyclerView = null;

    functionCameraView.setOnClickListener(null);
    functionCameraView = null;
  }
}
