package com.misanix.weipaipro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows in place of Robolectric's TabHost and TabSpec shadows (robolectric.properties): Android's
 * own TabHost code runs, so the tab labels sit in the tab row and a tap on one switches the tab, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
