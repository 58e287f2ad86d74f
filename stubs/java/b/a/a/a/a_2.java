// Stand-in for the fragment-navigation library's DefaultNoAnimator (shrunken b.a.a.a.a_2).
package b.a.a.a;

public class a_2 extends c_2 {
}
