// Stand-in for the fragment-navigation library's DefaultHorizontalAnimator (shrunken b.a.a.a.b_2).
// The library's slide animation resources are not served, so it animates nothing.
package b.a.a.a;

public class b_2 extends c_2 {
}
