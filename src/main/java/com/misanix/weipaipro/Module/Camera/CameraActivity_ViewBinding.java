/*
 * Connects CameraActivity's layout to its fields and handlers. The constructor looks up each
 * required view in source, stores it into the activity's fields, and attaches click or
 * checked-change listeners that call the activity's methods. The views carrying listeners are also
 * kept in this object's own fields so unbind can detach them. unbind clears the activity's fields
 * and those listeners, and a second call throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seu.magicfilter.widget.MagicCameraView;
import com.misanix.weipaipro.Module.Camera.View.FilterView;
import com.misanix.weipaipro.R;

public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as released.
   */
  protected T target;

  private View view2131492985;

  private View view2131492980;

  private View view2131492981;

  private View view2131492987;

  private View view2131492988;

  private View view2131492982;

  @UiThread
  public CameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", MagicCameraView.class);
    target.cameraShutter = Utils.findRequiredView(source, R.id.camera_shutter, "field 'cameraShutter'");
    target.filterView = Utils.findRequiredViewAsType(source, R.id.camera_filter_view, "field 'filterView'", FilterView.class);
    // Each listener view passes through this shared local into a private field that unbind later
    // uses to remove its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.camera_album, "field 'cameraAlbum' and method 'onAlbum'");
    target.cameraAlbum = view;
    view2131492985 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // onAlbum.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'cameraSwitch' and method 'onSwitch'");
    target.cameraSwitch = view;
    view2131492980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_flash, "field 'cameraFlash' and method 'onFlash'");
    target.cameraFlash = Utils.castView(view, R.id.camera_flash, "field 'cameraFlash'", CheckBox.class);
    view2131492981 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFlash();
      }
    });
    target.cameraTime = Utils.findRequiredViewAsType(source, R.id.camera_time, "field 'cameraTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_record, "field 'cameraRecord' and method 'takeVideo'");
    target.cameraRecord = Utils.castView(view, R.id.camera_record, "field 'cameraRecord'", CheckBox.class);
    view2131492987 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The changed button is cast to CheckBox for takeVideo, which reads its checked state.
        target.takeVideo(Utils.castParam(p0, "onCheckedChanged", 0, "takeVideo", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_complete, "field 'cameraComplete' and method 'onComplete'");
    target.cameraComplete = view;
    view2131492988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    // camera_close has no field in the activity, only the onClose handler.
    view = Utils.findRequiredView(source, R.id.camera_close, "method 'onClose'");
    view2131492982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraView = null;
    target.cameraShutter = null;
    target.filterView = null;
    target.cameraAlbum = null;
    target.cameraSwitch = null;
    target.cameraFlash = null;
    target.cameraTime = null;
    target.cameraRecord = null;
    target.cameraComplete = null;

    // Listeners are removed from the kept views so they no longer call into the released activity.
    view2131492985.setOnClickListener(null);
    view2131492985 = null;
    view2131492980.setOnClickListener(null);
    view2131492980 = null;
    ((CompoundButton) view2131492981).setOnCheckedChangeListener(null);
    view2131492981 = null;
    ((CompoundButton) view2131492987).setOnCheckedChangeListener(null);
    view2131492987 = null;
    view2131492988.setOnClickListener(null);
    view2131492988 = null;
    view2131492982.setOnClickListener(null);
    view2131492982 = null;

    this.target = null;
  }
}
