// Stand-in for the fragment-navigation library's FragmentAnimator under its shrunken name b.a.a.a.c_2.
package b.a.a.a;

public class c_2 extends fragmentnav.support.core.anim.EdgeInsets {
    public c_2() {
    }

    public c_2(int enter, int exit, int popEnter, int popExit) {
        super(enter, exit, popEnter, popExit);
    }
}
