/*
 * Button that, when built from XML attributes, replaces a bitmap background with a state list.
 * While pressed, it shows the drawable that GreyBitmapPool.getGaryBitmap returns for that bitmap.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class AutoPressColorButton extends Button {
    
    /**
     * Does not call applyStateDrawable, so buttons built in code keep a plain background unless it
     * is called explicitly.
     */
    public AutoPressColorButton(Context context) {
        super(context);
    }
    
    public AutoPressColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStateDrawable();
    }
    
    public void applyStateDrawable(){
        Drawable bgNormal = getBackground();
        // A missing background or one that is not a bitmap is left unchanged.
        if (bgNormal != null && bgNormal instanceof BitmapDrawable) {
            Drawable bgPressed = GreyBitmapPool.getInstance().getGaryBitmap(((BitmapDrawable)bgNormal).getBitmap(),false);
            setBackgroundDrawable(getStateDrawable(bgNormal,bgPressed));
        }
    }
    
    private StateListDrawable getStateDrawable(Drawable bgNormal, Drawable bgPressed){
        StateListDrawable sd = new StateListDrawable();
        // The pressed entry goes before the empty catch-all set, since a StateListDrawable uses
        // the first entry that matches.
        sd.addState(new int[]{android.R.attr.state_pressed}, bgPressed);  
        sd.addState(new int[]{}, bgNormal);
        return sd;
    }
    
    
}
