/*
 * RelativeLayout whose horizontal position can be read and set as a fraction of the screen width;
 * for example, 0.5 on a 1080-pixel screen puts x at 540.
 */
package com.misanix.weipaipro.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.misanix.weipaipro.util.Globals;

public class FragmentRelativeLayout extends RelativeLayout {
	public FragmentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getXFraction() {
    	int sw=Globals.getInstance().getScreenWidth();
    	// A screen width of 0 gives 0 on both get and set, which avoids dividing by zero.
    	if(sw==0)
    		return 0;
        return this.getX()/sw;
    }

    public void setXFraction(float xFraction) {
    	int sw=Globals.getInstance().getScreenWidth();
        this.setX((sw > 0) ? sw * xFraction : 0);
    }
}
