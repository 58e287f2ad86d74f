/*
 * Gives a LinearLayout an xFraction property: its horizontal position as a fraction of the screen
 * width from Globals. Callers can then position or animate it in screen widths instead of pixels.
 */
package com.misanix.weipaipro.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.misanix.weipaipro.util.Globals;

public class FragmentLinearLayout extends LinearLayout {
	public FragmentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public float getXFraction(){
		int width = Globals.getInstance().getScreenWidth();
		// With a screen width of 0 this returns 0 rather than dividing by zero; with width 1080
		// and x 540 it returns 0.5.
		return 0 == width ? 0 : getX()/width;
   	}
	
	public void setXFraction(float xFraction) {
		int width = Globals.getInstance().getScreenWidth();
		// For example, a fraction of -1 with width 1080 places the view at x -1080. An unknown or
		// zero width pins it to 0.
		setX((width > 0) ? (xFraction * width) : 0);
	}

}
