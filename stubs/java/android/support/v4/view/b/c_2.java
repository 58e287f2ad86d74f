// Stand-in for support-v4's FastOutSlowInInterpolator under its shrunken name android.support.v4.view.b.c_2.
package android.support.v4.view.b;

public class c_2 extends android.support.v4.view.animation.FastOutSlowInInterpolator {
}
