// Stand-in for ActionSheet (com.baoyz.actionsheet:ActionSheet, not served): a dialog fragment listing
// the other buttons above a cancel button; a tap reports the button's index to the listener, and
// closing reports whether it was cancelled.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * This sheet is built as a DialogFragment's dialog, while the published ActionSheet is a plain
 * Fragment that adds its own panel to the activity's window.
 */
public class ActionSheet extends DialogFragment {
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL = "cancel_button_title", ARG_OTHERS = "other_button_titles",
            ARG_OUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener listener;
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = getActivity();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        String[] others = args.getStringArray(ARG_OTHERS);
        if (others != null) {
            for (int i = 0; i < others.length; i++) {
                final int index = i;
                Button button = new Button(context);
                button.setText(others[i]);
                button.setOnClickListener(v -> {
                    cancelled = false;
                    dismiss();
                    if (listener != null) listener.onOtherButtonClick(this, index);
                });
                panel.addView(button);
            }
        }
        Button cancel = new Button(context);
        cancel.setText(args.getString(ARG_CANCEL, "Cancel"));
        cancel.setOnClickListener(v -> dismiss());
        panel.addView(cancel);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE, false));
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss(this, cancelled);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private ActionSheetListener listener;
        private String tag = "actionSheet";

        public Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString(ARG_CANCEL, title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            args.putStringArray(ARG_OTHERS, titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean(ARG_OUTSIDE, cancelable);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            return show(new ActionSheet());
        }

        protected <S extends ActionSheet> S show(S sheet) {
            sheet.setArguments(args);
            sheet.setActionSheetListener(listener);
            sheet.show(fragmentManager, tag);
            return sheet;
        }
    }
}
