// Stand-in for the fragment-navigation library's FragmentAnimator under the invented name
// fragmentnav.support.core.anim.EdgeInsets: the enter/exit/popEnter/popExit animation resources
// (0 = none) used by the fragment transactions.
package fragmentnav.support.core.anim;

public class EdgeInsets {
    public final int enter, exit, popEnter, popExit;

    public EdgeInsets() {
        this(0, 0, 0, 0);
    }

    public EdgeInsets(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
