/*
 * Shows a non-cancellable indeterminate progress dialog with its own layout and theme. The message
 * from withMessage is applied when the dialog is first created, so it has to be set before the
 * first show.
 */
package com.misanix.weipaipro.View;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.R;

public class ProgressDialog extends android.app.ProgressDialog {
    @BindView(R.id.progress_dialog_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_dialog_message)
    TextView textView;

    private String message;

    public ProgressDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProgressDialog withMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_progress_dialog);
        setIndeterminate(true);
        // Binding has to follow setContentView, because the views exist only once the layout is
        // set.
        ButterKnife.bind(this);
        if (message != null) {
            textView.setText(message);
        }
    }
}
