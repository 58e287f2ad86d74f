// Stand-in for the fragment-navigation library's DefaultHorizontalAnimator.
// The library's slide animation resources are not served, so it animates nothing.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
