// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo:pickerview, not served): a bottom
// dialog with two linked wheels (an outer list and the list inside the chosen entry); submit reports
// the chosen positions to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends WheelsDialog {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<String> items1 = new ArrayList<>();
    private List<List<String>> items2;
    private NumberPicker wheel1, wheel2;

    protected OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<String> options1, List<List<String>> options2) {
        items1 = options1 != null ? options1 : new ArrayList<>();
        items2 = options2;
        if (wheel1 != null) fill();
    }

    @Override
    void buildWheels() {
        wheel1 = addWheel(0, 0, 0);
        wheel2 = addWheel(0, 0, 0);
        wheel1.setOnValueChangedListener((p, old, now) -> fillSecond());
        fill();
    }

    private void fill() {
        setLabels(wheel1, items1);
        fillSecond();
    }

    private void fillSecond() {
        int first = wheel1.getValue();
        List<String> inner = items2 != null && first < items2.size() ? items2.get(first) : null;
        wheel2.setVisibility(inner == null ? View.GONE : View.VISIBLE);
        setLabels(wheel2, inner != null ? inner : new ArrayList<>());
    }

    @Override
    void onSubmit(View v) {
        if (listener != null && !items1.isEmpty()) {
            // The third position is always 0 here because this stub has just two wheels; the
            // published picker can drive a third linked wheel.
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0, 0, v);
        }
    }

    /** Builder; the setters whose published names are not known keep their shrunken letters:
     * a..g(int) = colours and text size, a(boolean) = cyclic, b(boolean) = cancelable. */
    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        final Settings settings = new Settings();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) { settings.submitText = submitText; return this; }
        public Builder setCancelText(String cancelText) { settings.cancelText = cancelText; return this; }
        public Builder setTitleText(String titleText) { settings.titleText = titleText; return this; }
        public Builder a(int submitColor) { settings.color(0, submitColor); return this; }
        public Builder b(int cancelColor) { settings.color(1, cancelColor); return this; }
        public Builder c(int barColor) { settings.color(2, barColor); return this; }
        public Builder d(int backgroundColor) { settings.color(3, backgroundColor); return this; }
        public Builder e(int textSize) { settings.textSize = textSize; return this; }
        public Builder f(int titleColor) { settings.color(4, titleColor); return this; }
        public Builder g(int unusedColor) { return this; }
        public Builder a(boolean cyclic) { settings.cyclic = cyclic; return this; }
        public Builder b(boolean cancelable) { settings.cancelable = cancelable; return this; }

        public OptionsPickerView build() {
            OptionsPickerView view = new OptionsPickerView(context, listener);
            settings.applyTo(view);
            return view;
        }
    }

    /** Builder values shared by the option and time pickers. */
    static class Settings {
        String submitText = "OK", cancelText = "Cancel", titleText;
        final int[] colors = new int[5];
        boolean colorsSet, cyclic, cancelable = true;
        int textSize;

        void color(int index, int color) {
            colors[index] = color;
            colorsSet = true;
        }

        void applyTo(WheelsDialog view) {
            view.submitText = submitText;
            view.cancelText = cancelText;
            view.titleText = titleText;
            view.submitColor = colors[0];
            view.cancelColor = colors[1];
            view.barColor = colors[2];
            view.backgroundColor = colors[3];
            view.titleColor = colors[4];
            view.colorsSet = colorsSet;
            view.cyclic = cyclic;
            view.cancelable = cancelable;
            view.textSize = textSize;
        }
    }
}
