/*
 * Connects MineCertificationFragment to its layout. The constructor finds each annotated view in
 * source, assigns it to the matching fragment field and attaches a debouncing click listener that
 * calls the named handler. Views that get a click listener are also kept in the numbered fields so
 * unbind can detach them later. unbind clears the target, nulls every bound field and removes
 * every listener, and it throws if called again.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class MineCertificationFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards.
   */
  private MineCertificationFragment target;

  /**
   * Each of these fields holds a view that got a click listener in the constructor. unbind clears
   * that listener and then the reference.
   */
  private View view2131755231;

  private View view2131755379;

  private View view2131755382;

  private View view2131755383;

  private View view2131755384;

  private View view2131755385;

  private View view2131755375;

  private View view2131755374;

  private View view2131755386;

  private View view2131755393;

  private View view2131755381;

  private View view2131755397;

  /**
   * Each findRequired call fails with the quoted description when the view is missing or of the
   * wrong type, so the layout ids must match the fragment's annotations.
   */
  public MineCertificationFragment_ViewBinding(final MineCertificationFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.startView = Utils.findRequiredViewAsType(source, R.id.certification_start, "field 'startView'", LinearLayout.class);
    target.step1View = Utils.findRequiredViewAsType(source, R.id.certification_step_1, "field 'step1View'", LinearLayout.class);
    target.step2View = Utils.findRequiredViewAsType(source, R.id.certification_step_2, "field 'step2View'", LinearLayout.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.certification_result, "field 'resultView'", LinearLayout.class);
    target.doingView = Utils.findRequiredViewAsType(source, R.id.certification_doing, "field 'doingView'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentity'", EditText.class);
    // The three photo views both fill fields and share onUploadFrontImage. The clicked view is
    // passed through so the handler can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.front_image, "field 'frontImage' and method 'onUploadFrontImage'");
    target.frontImage = Utils.castView(view, R.id.front_image, "field 'frontImage'", ImageView.class);
    view2131755382 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the action
    // sheet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadFrontImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onUploadFrontImage'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    view2131755383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadFrontImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inhand_image, "field 'inHandImage' and method 'onUploadFrontImage'");
    target.inHandImage = Utils.castView(view, R.id.inhand_image, "field 'inHandImage'", ImageView.class);
    view2131755384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadFrontImage(p0);
      }
    });
    target.certificationStateView = Utils.findRequiredViewAsType(source, R.id.certification_state, "field 'certificationStateView'", ImageView.class);
    target.certificationDone = Utils.findRequiredViewAsType(source, R.id.certification_done, "field 'certificationDone'", TextView.class);
    target.certificationDetail = Utils.findRequiredViewAsType(source, R.id.certification_detail, "field 'certificationDetail'", TextView.class);
    target.resultButton = Utils.findRequiredViewAsType(source, R.id.certification_result_button, "field 'resultButton'", Button.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.example_picture_layout, "field 'pictureLayout'", FrameLayout.class);
    // dimmedView is a plain View, so no cast is needed.
    target.dimmedView = Utils.findRequiredView(source, R.id.picture_dimmed_view, "field 'dimmedView'");
    target.containerView = Utils.findRequiredViewAsType(source, R.id.picture_container_view, "field 'containerView'", LinearLayout.class);
    // From here on the views are only click targets and fill no field of the fragment.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStep'");
    view2131755379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Submit, start-screen, agreement, in-progress and overlay buttons each forward to the one
    // handler named in their description.
    view = Utils.findRequiredView(source, R.id.certification_submit, "method 'onSubmitCertification'");
    view2131755385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitCertification();
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_start_confirm, "method 'onStartConfirm'");
    view2131755374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_start_cancel, "method 'onStartCancel'");
    view2131755375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_agreement, "method 'onAgreementCertification'");
    view2131755386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementCertification();
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_doing_ok, "method 'onDoingOk'");
    view2131755393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoingOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.example_picture, "method 'onExamplePicture'");
    view2131755381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamplePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.example_picture_confirm, "method 'onExamplePictureConfirm'");
    view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamplePictureConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    MineCertificationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the fragment keeps no views after unbind; the fragment's null
    // checks on these fields then skip their work.
    target.startView = null;
    target.step1View = null;
    target.step2View = null;
    target.resultView = null;
    target.doingView = null;
    target.etName = null;
    target.etPhone = null;
    target.etIdentity = null;
    target.frontImage = null;
    target.backImage = null;
    target.inHandImage = null;
    target.certificationStateView = null;
    target.certificationDone = null;
    target.certificationDetail = null;
    target.resultButton = null;
    target.pictureLayout = null;
    target.dimmedView = null;
    target.containerView = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
    view2131755383.setOnClickListener(null);
    view2131755383 = null;
    view2131755384.setOnClickListener(null);
    view2131755384 = null;
    view2131755379.setOnClickListener(null);
    view2131755379 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755385.setOnClickListener(null);
    view2131755385 = null;
    view2131755375.setOnClickListener(null);
    view2131755375 = null;
    view2131755374.setOnClickListener(null);
    view2131755374 = null;
    view2131755386.setOnClickListener(null);
    view2131755386 = null;
    view2131755393.setOnClickListener(null);
    view2131755393 = null;
    view2131755381.setOnClickListener(null);
    view2131755381 = null;
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
  }
}
