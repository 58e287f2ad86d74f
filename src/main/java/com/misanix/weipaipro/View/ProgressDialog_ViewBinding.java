/*
 * The constructor fills the dialog's two view fields from the inflated layout. unbind() sets them
 * back to null, and after that the binding cannot be used again.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

/**
 * Looks up the progress bar and the message text of ProgressDialog. unbind() reverses this.
 */
public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has a different type,
    // findRequiredViewAsType fails with an error that names the quoted field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_dialog_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.progress_dialog_message, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressDialog target = this.target;
    // A second unbind() throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.textView = null;

    this.target = null;
  }
}
