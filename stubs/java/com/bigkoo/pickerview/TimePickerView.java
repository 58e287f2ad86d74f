// Stand-in for Android-PickerView's TimePickerView (com.bigkoo:pickerview, not served): a bottom dialog
// with year / month / day (and, by type, hour / minute) wheels; submit reports the chosen Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends WheelsDialog {
    public enum Type { ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private Type type = Type.ALL;
    private int startYear = 1900, endYear = 2100;
    private Calendar date = Calendar.getInstance();
    private NumberPicker year, month, day, hour, minute;

    protected TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    void buildWheels() {
        boolean ymd = type != Type.HOURS_MINS;
        boolean hm = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        year = addWheel(startYear, endYear, date.get(Calendar.YEAR));
        month = addWheel(1, 12, date.get(Calendar.MONTH) + 1);
        day = addWheel(1, 31, date.get(Calendar.DAY_OF_MONTH));
        hour = addWheel(0, 23, date.get(Calendar.HOUR_OF_DAY));
        minute = addWheel(0, 59, date.get(Calendar.MINUTE));
        year.setVisibility(ymd && type != Type.MONTH_DAY_HOUR_MIN ? View.VISIBLE : View.GONE);
        month.setVisibility(ymd ? View.VISIBLE : View.GONE);
        day.setVisibility(ymd && type != Type.YEAR_MONTH ? View.VISIBLE : View.GONE);
        hour.setVisibility(hm ? View.VISIBLE : View.GONE);
        minute.setVisibility(hm ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener days = (p, old, now) -> fitDays();
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        fitDays();
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        if (listener != null) listener.onTimeSelect(c.getTime(), v);
    }

    /** Builder; shrunken setters as in OptionsPickerView.Builder. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final OptionsPickerView.Settings settings = new OptionsPickerView.Settings();
        private Type type = Type.ALL;
        private int startYear = 1900, endYear = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) { this.type = type; return this; }
        public Builder setRange(int startYear, int endYear) { this.startYear = startYear; this.endYear = endYear; return this; }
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

        public TimePickerView build() {
            TimePickerView view = new TimePickerView(context, listener);
            settings.applyTo(view);
            view.type = type;
            view.startYear = startYear;
            view.endYear = Math.max(startYear, endYear);
            return view;
        }
    }
}
