// Stand-in for the fragment-navigation library's swipe-back Fragment, SwipeBackFragment (its
// swipe-back module), over SupportFragment: a(Class) = findFragment, b(Class) = findChildFragment, a(fragment) =
// showHideFragment, a(id, showPosition, roots...) = loadMultipleRootFragment, b(fragment) = start,
// a(Class, boolean, Runnable) = popTo, d(view) = attachToSwipeBack (swiping back is not offered:
// the view is returned as it is).
package me.yokeyword.fragmentation_swipeback;

import android.view.View;
import android.widget.EditText;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    public <T extends SupportFragment> T a(Class<T> cls) { return findFragment(cls); }
    public <T extends SupportFragment> T b(Class<T> cls) { return findChildFragment(cls); }
    public void a(SupportFragment show) { showFragment(show); }
    public void a(int containerId, int showPosition, SupportFragment... roots) { loadRootFragments(containerId, showPosition, roots); }
    public void b(SupportFragment fragment) { start(fragment); }
    public void a(Class<?> cls, boolean includeTarget, Runnable afterPop) { popTo(cls, includeTarget, afterPop); }
    public View d(View view) { return view; }
    public void hideKeyboard() { hideSoftInput(); }
    public void showKeyboard(EditText view) { showSoftInput(view); }
}
