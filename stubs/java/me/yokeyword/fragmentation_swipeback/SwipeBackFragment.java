// Stand-in for the fragment-navigation library's swipe-back Fragment, SwipeBackFragment (its
// swipe-back module), over SupportFragment: attachToSwipeBack(view) (swiping back is not offered:
// the view is returned as it is).
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    public View attachToSwipeBack(View view) { return view; }
}
