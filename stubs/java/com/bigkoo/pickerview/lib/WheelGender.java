// Stand-in for the option wheel built on Android-PickerView 1.x's lib package (com.bigkoo:pickerview,
// not served): a NumberPicker over the given options put into the given container view.
package com.bigkoo.pickerview.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import java.util.ArrayList;

public class WheelGender {
    public int screenheight;
    private final View view;
    private NumberPicker wheel;
    private ArrayList<String> items = new ArrayList<>();
    private String label = "";
    private boolean cyclic;
    private int current;

    public WheelGender(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setPicker(ArrayList<String> items) {
        this.items = items != null ? items : new ArrayList<>();
        if (wheel == null && view instanceof ViewGroup) {
            wheel = new NumberPicker(view.getContext());
            ((ViewGroup) view).addView(wheel);
        }
        show();
    }

    private void show() {
        if (wheel == null) return;
        String[] shown = new String[items.size()];
        for (int i = 0; i < shown.length; i++) shown[i] = items.get(i) + label;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, shown.length - 1));
        wheel.setDisplayedValues(shown.length == 0 ? null : shown);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(Math.max(0, Math.min(current, wheel.getMaxValue())));
    }

    public void setLabels(String label) {
        this.label = label != null ? label : "";
        show();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (wheel != null) wheel.setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItems(int option) {
        current = option;
        if (wheel != null) wheel.setValue(Math.max(0, Math.min(option, wheel.getMaxValue())));
    }

    public int getCurrentItems() {
        return wheel != null ? wheel.getValue() : current;
    }
}
