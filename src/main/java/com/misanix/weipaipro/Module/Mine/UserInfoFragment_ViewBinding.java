/*
 * Fills the fragment's annotated fields with views looked up in its inflated layout and sends
 * back-button clicks to onClick. unbind reverses each step and may run only once.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

import uk.co.senab.photoview.PhotoView;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  protected T target;

  /**
   * The back button is kept so unbind can detach the listener that holds the target.
   */
  private View view2131493076;

  @UiThread
  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the layout lacks that id.
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_usershelf_scroll, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    target.fragmentTitle = Utils.findRequiredViewAsType(source, R.id.user_center_nikename, "field 'fragmentTitle'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131493076 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so onClick does not run
    // several times from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ultimateRecyclerView = null;
    target.fragmentTitle = null;
    target.photoView = null;

    // Detaching the listener drops its reference to the fragment.
    view2131493076.setOnClickListener(null);
    view2131493076 = null;

    this.target = null;
  }
}
