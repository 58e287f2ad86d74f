// Stand-in for support-v4's android.support.v4.app.Fragment under its shrunken name
// android.support.v4.b.q (a parameter type in the image picker's crop callback).
package android.support.v4.b;

public class q extends android.support.v4.app.Fragment {
}
