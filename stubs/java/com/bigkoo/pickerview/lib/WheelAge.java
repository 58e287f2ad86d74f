// Stand-in for the age wheel built on Android-PickerView 1.x's lib package (com.bigkoo:pickerview, not
// served): a NumberPicker of ages START_AGE..END_AGE put into the given container view.
package com.bigkoo.pickerview.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

public class WheelAge {
    private static int START_AGE = 1, END_AGE = 100;

    public int screenheight;
    private final View view;
    private NumberPicker wheel;
    private boolean cyclic;
    private int age;

    public WheelAge(View view) {
        this.view = view;
    }

    public static void setSTART_AGE(int startAge) {
        START_AGE = startAge;
    }

    public static void setEND_AGE(int endAge) {
        END_AGE = endAge;
    }

    public View getView() {
        return view;
    }

    public void setPicker(int age) {
        this.age = Math.max(START_AGE, Math.min(age, END_AGE));
        if (wheel == null && view instanceof ViewGroup) {
            wheel = new NumberPicker(view.getContext());
            ((ViewGroup) view).addView(wheel);
        }
        if (wheel != null) {
            wheel.setMinValue(START_AGE);
            wheel.setMaxValue(Math.max(START_AGE, END_AGE));
            wheel.setValue(this.age);
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (wheel != null) wheel.setWrapSelectorWheel(cyclic);
    }

    public int getAge() {
        return wheel != null ? wheel.getValue() : age;
    }
}
