// Stand-in for Android-PickerView (com.bigkoo:pickerview, not served): the shared bottom dialog of the
// option and time pickers, a row of android.widget.NumberPicker wheels under a cancel / submit bar.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class WheelsDialog {
    final Context context;
    String submitText = "OK", cancelText = "Cancel", titleText;
    int submitColor, cancelColor, titleColor, barColor, backgroundColor, textSize;
    boolean colorsSet, cyclic, cancelable = true;
    Dialog dialog;
    LinearLayout wheels;
    View submit;

    WheelsDialog(Context context) {
        this.context = context;
    }

    /**
     * The wheels are platform NumberPickers, so the textSize field, though stored, changes
     * nothing; the published picker draws its own wheel view and applies its text size.
     */
    NumberPicker addWheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(value, max)));
        picker.setWrapSelectorWheel(cyclic);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    static void setLabels(NumberPicker picker, java.util.List<String> labels) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.size() - 1));
        picker.setDisplayedValues(labels.isEmpty() ? null : labels.toArray(new String[0]));
    }

    /** Builds the dialog the first time; subclasses then fill {@link #wheels}. */
    void ensureDialog() {
        if (dialog != null) return;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (colorsSet) root.setBackgroundColor(backgroundColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (colorsSet) bar.setBackgroundColor(barColor);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        if (titleText != null) title.setText(titleText);
        Button ok = new Button(context);
        ok.setText(submitText);
        if (colorsSet) {
            cancel.setTextColor(cancelColor);
            ok.setTextColor(submitColor);
            title.setTextColor(titleColor);
        }
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        wheels = new LinearLayout(context);
        root.addView(bar);
        root.addView(wheels);
        submit = ok;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(Gravity.BOTTOM);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
        buildWheels();
    }

    abstract void buildWheels();

    abstract void onSubmit(View v);

    public void show() {
        ensureDialog();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
