/*
 * Binds the text field, switch and send button of `LiveInputView`. It routes the switch's checked
 * changes to `onSwitch` and the debounced send clicks to `onSend`, then undoes all of this on a
 * single `unbind`.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.misanix.weipaipro.R;

public class LiveInputView_ViewBinding implements Unbinder {
  private LiveInputView target;

  private View switchView;

  private View sendView;

  public LiveInputView_ViewBinding(final LiveInputView target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.live_input_edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.live_input_switch, "field 'switchButton' and method 'onSwitch'");
    target.switchButton = Utils.castView(view, R.id.live_input_switch, "field 'switchButton'", SwitchButton.class);
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_input_send, "method 'onSend'");
    sendView = view;
    // Debounced, so a quick double tap on send calls `onSend` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    LiveInputView target = this.target;
    // A second `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then both listeners are detached, so neither view keeps a
    // reference to the target.
    target.editText = null;
    target.switchButton = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
