// Stand-in for the fragment-navigation library's swipe-back Fragment under its shrunken name
// b.a.b.c_2, over b.a.a.e_2: a(Class) = findFragment, b(Class) = findChildFragment, a(fragment) =
// showHideFragment, a(id, showPosition, roots...) = loadMultipleRootFragment, b(fragment) = start,
// a(Class, boolean, Runnable) = popTo, d(view) = attachToSwipeBack (swiping back is not offered:
// the view is returned as it is).
package b.a.b;

import android.view.View;
import android.widget.EditText;

import b.a.a.e_2;

public class c_2 extends e_2 {
    public <T extends e_2> T a(Class<T> cls) { return findFragment(cls); }
    public <T extends e_2> T b(Class<T> cls) { return findChildFragment(cls); }
    public void a(e_2 show) { showFragment(show); }
    public void a(int containerId, int showPosition, e_2... roots) { loadRootFragments(containerId, showPosition, roots); }
    public void b(e_2 fragment) { start(fragment); }
    public void a(Class<?> cls, boolean includeTarget, Runnable afterPop) { popTo(cls, includeTarget, afterPop); }
    public View d(View view) { return view; }
    public void hideKeyboard() { hideSoftInput(); }
    public void showKeyboard(EditText view) { showSoftInput(view); }
}
