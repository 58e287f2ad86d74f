/*
 * Binds ReviewFragment's card stack and its two review buttons, and routes clicks on those buttons
 * and on the back view to onNo, onYes and onBack. The two buttons are stored both on the target,
 * which animates them, and in private fields, which unbind uses to remove the listeners. unbind
 * nulls the target's three fields, clears all three listeners and then the target, and throws if
 * called again.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.misanix.weipaipro.R;

public class ReviewFragment_ViewBinding<T extends ReviewFragment> implements Unbinder {
  protected T target;

  private View noClick;

  private View yesClick;

  private View backClick;

  public ReviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swipeFlingView = Utils.findRequiredViewAsType(source, R.id.review_card_view, "field 'swipeFlingView'", SwipeFlingAdapterView.class);
    // Kept as a plain View with no cast, matching the field's declared type.
    view = Utils.findRequiredView(source, R.id.review_no, "field 'reviewNO' and method 'onNo'");
    target.reviewNO = view;
    noClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.review_yes, "field 'reviewYES' and method 'onYes'");
    target.reviewYES = view;
    yesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    // back is a click target only, and nothing on the target holds it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeFlingView = null;
    target.reviewNO = null;
    target.reviewYES = null;

    noClick.setOnClickListener(null);
    noClick = null;
    yesClick.setOnClickListener(null);
    yesClick = null;
    backClick.setOnClickListener(null);
    backClick = null;

    this.target = null;
  }
}
