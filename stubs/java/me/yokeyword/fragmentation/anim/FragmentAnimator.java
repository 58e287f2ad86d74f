// Stand-in for the fragment-navigation library's FragmentAnimator (me.yokeyword.fragmentation.anim):
// the enter/exit/popEnter/popExit animation resources (0 = none) used by the fragment transactions.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    public final int enter, exit, popEnter, popExit;

    public FragmentAnimator() {
        this(0, 0, 0, 0);
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
