// Stand-in for the fragment-navigation library's default FragmentAnimator (invented name). The
// library's own animation resources are not served, so it animates nothing.
package fragmentnav.support.core.anim;

public class DefaultEdgeInsets extends EdgeInsets {
}
