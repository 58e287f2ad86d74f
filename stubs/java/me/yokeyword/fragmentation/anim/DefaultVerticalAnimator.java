// Stand-in for the fragment-navigation library's default FragmentAnimator, DefaultVerticalAnimator.
// The library's own animation resources are not served, so it animates nothing.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
}
