/*
 * Binds the apply-mic popup's views into its fields and wires three clicks: the backdrop to
 * dismiss(), the confirm button to onMicConfirm() and the cancel button to onMicCancel(). The
 * clicked views are kept in fields so unbind() can remove their listeners after it clears the
 * target's references.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveApplyMicPopupView_ViewBinding implements Unbinder {
  private LiveApplyMicPopupView target;

  /**
   * The three click sources are kept only so unbind() can detach their listeners.
   */
  private View dimmedView;

  private View confirmView;

  private View cancelView;

  public LiveApplyMicPopupView_ViewBinding(final LiveApplyMicPopupView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'popupDimmed' and method 'dismiss'");
    target.popupDimmed = view;
    dimmedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // Each findRequiredViewAsType call throws when the id is missing or the view has another type,
    // so a layout mismatch shows up at bind time.
    target.popupContainer = Utils.findRequiredView(source, R.id.popup_container, "field 'popupContainer'");
    target.applyMicView = Utils.findRequiredViewAsType(source, R.id.apply_mic_view, "field 'applyMicView'", LinearLayout.class);
    target.applyingMicView = Utils.findRequiredViewAsType(source, R.id.applying_mic_view, "field 'applyingMicView'", LinearLayout.class);
    target.applyToUserName = Utils.findRequiredViewAsType(source, R.id.apply_to_user_name, "field 'applyToUserName'", TextView.class);
    target.applyToUserAvatar = Utils.findRequiredViewAsType(source, R.id.apply_to_user_avatar, "field 'applyToUserAvatar'", AvatarView.class);
    target.applyingFromUserName = Utils.findRequiredViewAsType(source, R.id.applying_from_user_name, "field 'applyingFromUserName'", TextView.class);
    target.applyingFromUserAvatar = Utils.findRequiredViewAsType(source, R.id.applying_from_user_avatar, "field 'applyingFromUserAvatar'", AvatarView.class);
    target.applyingToUserName = Utils.findRequiredViewAsType(source, R.id.applying_to_user_name, "field 'applyingToUserName'", TextView.class);
    target.applyingToUserAvatar = Utils.findRequiredViewAsType(source, R.id.applying_to_user_avatar, "field 'applyingToUserAvatar'", AvatarView.class);
    target.soundWave = Utils.findRequiredViewAsType(source, R.id.apply_sound_wave, "field 'soundWave'", ImageView.class);
    // The confirm and cancel buttons are only clicked and never stored in the popup, so they get a
    // plain lookup with no field assignment.
    view = Utils.findRequiredView(source, R.id.apply_mic_confirm, "method 'onMicConfirm'");
    confirmView = view;
    // Debounced, so a quick double tap on confirm does not send a second applyMic at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicConfirm();
      }
    });
    // Cancel is debounced the same way, so a double tap does not send closeMic twice at once.
    view = Utils.findRequiredView(source, R.id.apply_mic_cancel, "method 'onMicCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicCancel();
      }
    });
  }

  @Override
  public void unbind() {
    LiveApplyMicPopupView target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupDimmed = null;
    target.popupContainer = null;
    // With these fields null, showApply()'s waiting branch and setApplicant() take their early
    // exits instead of touching views.
    target.applyMicView = null;
    target.applyingMicView = null;
    target.applyToUserName = null;
    target.applyToUserAvatar = null;
    target.applyingFromUserName = null;
    target.applyingFromUserAvatar = null;
    target.applyingToUserName = null;
    target.applyingToUserAvatar = null;
    target.soundWave = null;

    // The listeners are removed so the views no longer call back into the popup.
    dimmedView.setOnClickListener(null);
    dimmedView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
