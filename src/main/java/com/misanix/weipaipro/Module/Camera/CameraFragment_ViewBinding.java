/*
 * Connects a CameraFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields and attaches listeners that forward clicks and checked
 * changes to the fragment's handler methods. It also keeps its own reference to every view that
 * got a listener, so unbind can detach those listeners and null the fragment's fields.
 * Construction needs the inflated layout, and unbind works once per binding.
 */
package com.misanix.weipaipro.Module.Camera;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Camera.View.CameraView;
import com.misanix.weipaipro.R;

/**
 * 绑定
 */
public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private CameraFragment target;

  private View viewCameraAlbum;

  private View viewCameraSwitch;

  private View viewCameraFlash;

  private View viewCameraRecord;

  private View viewCameraComplete;

  private View viewCameraBeauty;

  private View viewCameraClose;

  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views fails here rather than later with a null field.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.cameraShutter = Utils.findRequiredView(source, R.id.camera_shutter, "field 'cameraShutter'");
    view = Utils.findRequiredView(source, R.id.camera_album, "field 'cameraAlbum' and method 'onAlbum'");
    target.cameraAlbum = view;
    viewCameraAlbum = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps run onAlbum once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'cameraSwitch' and method 'onSwitch'");
    target.cameraSwitch = view;
    viewCameraSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_flash, "field 'cameraFlash' and method 'onFlash'");
    target.cameraFlash = Utils.castView(view, R.id.camera_flash, "field 'cameraFlash'", CheckBox.class);
    viewCameraFlash = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the delivered CompoundButton is a CheckBox before passing it to
        // onFlash; the boolean state is not forwarded, and the handler reads isChecked itself.
        target.onFlash(Utils.castParam(p0, "onCheckedChanged", 0, "onFlash", 0, CheckBox.class));
      }
    });
    target.cameraTime = Utils.findRequiredViewAsType(source, R.id.camera_time, "field 'cameraTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_record, "field 'cameraRecord' and method 'recordVideo'");
    target.cameraRecord = Utils.castView(view, R.id.camera_record, "field 'cameraRecord'", CheckBox.class);
    viewCameraRecord = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Setting record from code, as onComplete and onPause do, also ends up here.
        target.recordVideo(Utils.castParam(p0, "onCheckedChanged", 0, "recordVideo", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_complete, "field 'cameraComplete' and method 'onComplete'");
    target.cameraComplete = view;
    viewCameraComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    // Beauty and close have no fragment field; only their listener views are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.camera_beauty, "method 'onBeauty'");
    viewCameraBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as a CheckBox whose isChecked onBeauty reads; any other
        // view type at this id makes castParam throw.
        target.onBeauty(Utils.castParam(p0, "doClick", 0, "onBeauty", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_close, "method 'onClose'");
    viewCameraClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.cameraShutter = null;
    target.cameraAlbum = null;
    target.cameraSwitch = null;
    target.cameraFlash = null;
    target.cameraTime = null;
    target.cameraRecord = null;
    target.cameraComplete = null;

    // Listeners are removed through the views kept here, because the fragment's fields were
    // already set to null above.
    viewCameraAlbum.setOnClickListener(null);
    viewCameraAlbum = null;
    viewCameraSwitch.setOnClickListener(null);
    viewCameraSwitch = null;
    ((CompoundButton) viewCameraFlash).setOnCheckedChangeListener(null);
    viewCameraFlash = null;
    ((CompoundButton) viewCameraRecord).setOnCheckedChangeListener(null);
    viewCameraRecord = null;
    viewCameraComplete.setOnClickListener(null);
    viewCameraComplete = null;
    viewCameraBeauty.setOnClickListener(null);
    viewCameraBeauty = null;
    viewCameraClose.setOnClickListener(null);
    viewCameraClose = null;
  }
}
