// Stand-in for SwitchButton (com.kyleduo.switchbutton:library, not served): an on/off CompoundButton,
// drawn with the framework's check box style.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }

    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }
}
