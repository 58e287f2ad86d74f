/*
 * Connects a PhotoPublishFragment to its layout. It fills the preview, comment and location fields
 * and wires the back, city and publish views to onBack, onSelectCity and onPublish through
 * debouncing click listeners. unbind sets those fields to null and removes the listeners from the
 * kept views; it throws if the binding was already cleared.
 */
package com.misanix.weipaipro.Module.Camera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

/**
 * ViewBinding
 */
public class PhotoPublishFragment_ViewBinding implements Unbinder {
  private PhotoPublishFragment target;

  private View viewBack;

  private View viewCitySelected;

  private View viewPublish;

  public PhotoPublishFragment_ViewBinding(final PhotoPublishFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its quoted description if the id is missing or the view has another
    // type.
    target.previewPhoto = Utils.findRequiredViewAsType(source, R.id.preview_photo, "field 'previewPhoto'", ImageView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.publishLocation = Utils.findRequiredViewAsType(source, R.id.publish_location, "field 'publishLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_selected, "method 'onSelectCity'");
    viewCitySelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_publish, "method 'onPublish'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublish();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoPublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewPhoto = null;
    target.commentEdit = null;
    target.publishLocation = null;

    // These three views only carry listeners, so they are kept here rather than on the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCitySelected.setOnClickListener(null);
    viewCitySelected = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
