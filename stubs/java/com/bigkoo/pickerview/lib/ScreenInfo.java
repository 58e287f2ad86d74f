// Stand-in for Android-PickerView's lib.ScreenInfo (com.bigkoo:pickerview 1.x, not served): the
// activity's display size.
package com.bigkoo.pickerview.lib;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
    private final DisplayMetrics metrics;

    public ScreenInfo(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
