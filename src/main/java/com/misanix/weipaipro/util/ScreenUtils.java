/*
 * Reads the display size in pixels through the Application instance's window manager, and converts
 * dp to pixels with the given context's display metrics.
 */
package com.misanix.weipaipro.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.misanix.weipaipro.Application;

public class ScreenUtils {
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) Application.instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Metrics of the default display can leave out system bars, so the result may be smaller
        // than the physical screen.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25 px and returns 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) Application.instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
